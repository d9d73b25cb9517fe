/*
 * Wraps one target value and a kind number, and implements many callback interfaces so that one
 * object can stand in for any of them. Most overrides cast target to the type their interface
 * expects and forward it along with the call's arguments. kind picks the branch only in apply,
 * invoke, onComplete and onMessage, and the other methods ignore it. subscribe is the only method
 * with its own logic: it purges analytics events older than the retention window, updates the
 * stored deletion counts, and emits the delete result. The creating code must pair each kind with
 * a target of the matching type, or the casts fail when the callback runs.
 */
package androidx.media3.exoplayer.analytics

import android.util.Log
import android.view.View

import androidx.arch.core.util.Function
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.ExtractorsFactory

import com.adsurge.adn.auth.StateWatcher
import com.adsurge.adn.state.StateCallbacks
import com.adsurge.adn.state.StateMapper
import com.adsurge.adn.state.StateNode
import com.applovin.impl.g4_2
import com.applovin.impl.r1_2
import com.applovin.impl.v4_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.u0
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ironsource.A
import com.ironsource.C
import com.ironsource.G
import com.ironsource.M2

import cues.CueSet

import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.local.PreferencesManager
import guru.core.analytics.handler.AnalyticsCode
import guru.core.analytics.handler.EventHandler
import guru.core.analytics.impl.EventEngine
import guru.core.analytics.utils.TimeProvider

import handlers.Handler

import io.bidmachine.Executable
import io.bidmachine.ads.networks.adaptiverendering.i
import io.bidmachine.media3.exoplayer.offline.DownloadManager
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import io.bidmachine.media3.extractor.BinarySearchSeeker
import io.bidmachine.media3.extractor.FlacStreamMetadata
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$FirebaseAuthHostApi$_CC`
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`
import io.flutter.plugins.firebase.firebaseremoteconfig.FirebaseRemoteConfigPlugin
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.googlesignin.`Messages$GoogleSignInApi$_CC`
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi

import kotlin.Pair
import kotlin.text.Charsets

import listeners.ListenerRegistry

import metrics.EventStats

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

import playeranalytics.PlayerAnalyticsListener

import reactive.Emitter
import reactive.OnSubscribe

import tracing.Tracer

/**
 * Callback shared by several call sites; [kind] selects the branch taken by the multi-purpose methods.
 */
class h0(
    val target: Any?,
    val kind: Int,
) :
    ListenerSet.Event<Any?>,
    ProgressiveMediaExtractor.Factory,
    ListenerRegistry.Event,
    g4_2.b_2,
    Function<Any?, Any?>,
    DaemonRequest.Callback,
    Handler,
    C,
    com.yandex.div.internal.widget.tabs.b_2.f,
    EventListener.Factory,
    OnSubscribe,
    LazyValue<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    RequirementsWatcher.Listener,
    BinarySearchSeeker.SeekTimestampConverter,
    Executable<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    OnCompleteListener<Any?>,
    com.google.common.base.f,
    StateWatcher.ChangeListener {
    /**
     * Keeps only the error, stored as target with kind 2, and drops the event info, so invoke
     * later passes that error to onPlayerError on each listener.
     */
    constructor(eventInfo: PlayerAnalyticsListener.EventInfo?, error: PlaybackException?) : this(error, 2)

    /**
     * Passes target as the M2 instance, together with both arguments, to M2.m and returns its
     * result.
     */
    override fun a(first: A, second: G): com.ironsource.z_2 {
        return M2.m(this.target as M2?, first, second)
    }


    /**
     * Kinds 4 and 8 have their own branches. Every other kind treats target as a StateMapper and
     * maps the input through it.
     */
    override fun apply(lambda: Any?): Any? {
        return when (this.kind) {
            4 -> com.applovin.impl.sdk.ad.b_2.d(this.target as com.applovin.impl.sdk.ad.b_2?, lambda as v4_2?)
            8 -> {
                // The session event is turned into a string, logged under its type name, and
                // returned as the UTF-8 bytes of that string.
                val sessionEvent: com.google.firebase.sessions.e0_2 = lambda as com.google.firebase.sessions.e0_2
                val encoded: String =
                    com.google.firebase.sessions.f0_2.b.a(sessionEvent)
                Log.d(
                    "EventGDTLogger",
                    "Session Event Type: " + sessionEvent.a.name,
                )
                val byteArray: ByteArray = encoded.toByteArray(Charsets.UTF_8)
                byteArray
            }

            else -> (this.target as StateMapper).map(lambda as StateMapper.Input?)
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(this.target as EventListener?, call)
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(this.target as ExtractorsFactory?, playerId)
    }

    /**
     * Adds each view passed in to the target set, so a view seen twice is held once; a null view
     * is also accepted.
     */
    override fun execute(`object`: Any?) {
        (target as HashSet<View?>).add(`object` as View?)
    }

    override fun `get`(): Any? {
        return i(this.target as Rendering.Phase.ViewComponent.Layout.Constraint.Anchor?)
    }

    /**
     * Kind 0 goes to the androidx collector, and 2 passes the stored error to onPlayerError. Kind
     * 6 passes target.i.d of the stored s0 to onTracksChanged, and 7 passes the CueSet to onCues.
     * Any other kind goes to the other collector.
     */
    override fun invoke(listener: Any?) {
        when (this.kind) {
            0 -> DefaultAnalyticsCollector.z(
                this.target as AnalyticsListener.EventTime?,
                listener as AnalyticsListener?,
            )

            2 -> (listener as PlayerAnalyticsListener).onPlayerError(target as PlaybackException?)
            6 -> (listener as u0.c).onTracksChanged((target as com.google.android.exoplayer2.s0).i.d)
            7 -> (listener as u0.c).onCues(target as CueSet?)
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.K(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?,
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?,
            )
        }
    }

    /**
     * Kind 20 completes a VoidResult; every other kind completes a MethodChannel.Result. Both
     * receive the finished task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            20 -> FlutterFirebaseAuthUser.n(this.target as GeneratedAndroidFirebaseAuth.VoidResult?, task)
            else -> FirebaseRemoteConfigPlugin.b(this.target as MethodChannel.Result?, task)
        }
    }

    override fun onCompleted(response: GraphResponse) {
        ContextChooseDialog.a(this.target as ContextChooseDialog?, response)
    }

    /**
     * Routes a channel message by kind to the host API held in target. Kind 19 is analytics, 21
     * and 22 are auth, 24 is sign-in, 25 is the path provider and 26 is shared preferences. Any
     * other kind goes to the async shared preferences API. The reply is passed through for the
     * handler to answer.
     */
    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (this.kind) {
            19 -> FirebaseAnalyticsHostApi.o(this.target as FirebaseAnalyticsHostApi?, obj, reply)
            21 -> `GeneratedAndroidFirebaseAuth$FirebaseAuthHostApi$_CC`.d(this.target as GeneratedAndroidFirebaseAuth.FirebaseAuthHostApi?, obj, reply)
            22 -> `GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`.e(this.target as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi?, obj, reply)
            24 -> `Messages$GoogleSignInApi$_CC`.f(this.target as Messages.GoogleSignInApi?, obj, reply)
            25 -> io.flutter.plugins.pathprovider.a_2.e(this.target as io.flutter.plugins.pathprovider.Messages.PathProviderApi?, obj, reply)
            26 -> io.flutter.plugins.sharedpreferences.a_2.j(this.target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi?, obj, reply)
            else -> SharedPreferencesAsyncApi.j(this.target as SharedPreferencesAsyncApi?, obj, reply)
        }
    }

    override fun onRequirementsStateChanged(requirementsWatcher: RequirementsWatcher, i: Int) {
        DownloadManager.b(
            this.target as DownloadManager?,
            requirementsWatcher,
            i,
        )
    }

    /**
     * Deletes stored events older than the retention window. If any were removed, it adds their
     * number to the persisted deleted total, mirrors that total into EventStats, and reports
     * DELETE_EXPIRED. The delete result is emitted in every case, even when nothing expired.
     */
    override fun subscribe(emitter: Emitter) {

        val engine = this.target as EventEngine

        val now = TimeProvider.shared.now()
        // 86400000 ms is one day. With retentionDays 7 and now at 1,000,000,000, the cutoff is
        // 1,000,000,000 − 604,800,000 = 395,200,000.
        val cutoff = now - engine.retentionDays * 86400000
        Tracer.debug("validateEvents " + now + " " + cutoff + " " + engine.retentionDays)
        // The database instance must already be set; if it is null, this line throws before
        // anything is deleted.
        val database = GuruAnalyticsDatabase.instance!!
        val result: Pair<Int, Int> = database.eventDao().deleteEventsBefore(cutoff)

        // Only the first element of the pair drives the bookkeeping below, and the whole pair goes
        // to the emitter unchanged.
        val expired = result.first!!
        if (expired.toInt() > 0) {
            val storedCount = engine.preferences().deletedCount()

            // A missing stored count is treated as 0. With 5 expired and 12 already stored, the
            // new total is 17.
            val total =
                expired.toInt() + (storedCount?.toInt() ?: 0)
            val manager = engine.preferences()
            manager.deletedCountPref.setValue(manager, PreferencesManager.delegatedProperties[2], total)
            // deletedTotal is overwritten with the new total, while expiredTotal keeps adding
            // across runs.
            EventStats.deletedTotal = total

            EventStats.expiredTotal += expired.toInt()

            val pair1 = Pair<String, Int>("expiredCount", expired)
            // allDeleteCount is read from preferences again rather than taken from total.
            val pair2 = Pair<String, Int?>("allDeleteCount", engine.preferences().deletedCount())
            val map = mapOf(pair1, pair2)
            val lazyHandler = EventHandler.lazyInstance
            EventHandler.Companion.instance().report(AnalyticsCode.DELETE_EXPIRED, map)
        }

        emitter.onSuccess(result)
    }

    /**
     * Converts a time in microseconds to a sample number through the FLAC stream metadata held as
     * target.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return (this.target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * Both values arrive untyped and are cast to nullable Boolean before being relayed to the
     * observer held as target.
     */
    override fun onChanged(first: Any?, second: Any?) {
        val firstFlag = first as Boolean?
        val secondFlag = second as Boolean?
        StateCallbacks.Relay.dispatch(this.target as StateNode.Observer?, firstFlag, secondFlag)
    }

    override fun a(flag: Boolean, first: Any?, second: Any?) {
        val firstValue = first as Void?
        val secondValue = second as Void?
        r1_2.l(this.target as r1_2?, flag, firstValue, secondValue)
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result reach the
     * list held as target.
     */
    override fun a(): List<*> {
        return this.target as ArrayList<*>
    }
}
