/*
 * Packs one callback target and one payload into a single object that implements many unrelated
 * listener, factory and continuation interfaces, so each interface method forwards both values,
 * cast to the types it expects, to a handler elsewhere. Methods that serve more than one purpose
 * (invoke, accept, then and get) branch on the kind code, and every unmatched code falls to the
 * last branch. The object holds no state beyond its three immutable fields, so one instance may be
 * called repeatedly. Each call casts target and payload afresh, so a wrong pairing of kind and
 * values only shows up as a ClassCastException when the method runs.
 */
package androidx.media3.exoplayer.analytics

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.media3.common.FlagSet
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser

import com.sytevel.games_services.util.PluginError
import com.adsurge.adn.common.SignInErrorHandler
import com.adsurge.adn.response.Response
import com.adsurge.adn.response.ResponseDispatcher
import com.amazon.aps.ads.Aps
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.Transaction
import com.google.firebase.messaging.RequestDeduplicator
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Ad
import com.smaato.sdk.video.vast.model.InLine
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.AdParser
import com.smaato.sdk.video.vast.parser.InLineParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult

import errors.ErrorStrings
import com.sytevel.games_services.SnapshotsHelper

import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest

import io.bidmachine.AdRequest
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.media3.exoplayer.audio.AudioSink
import io.bidmachine.protobuf.Waterfall
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.streamhandler.TransactionStreamHandler

import java.util.Date

import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid

import source.TrackGroup
import trackselection.TrackSelector

/**
 * Shared callback object: [kind] selects which of the implemented callbacks forwards
 * [target] and [payload] to its handler.
 */
class ScreenMonitor(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : ListenerSet.IterationFinishedEvent<Any?>, ListenerSet.Event<Any?>,
    ExtractorsFactory,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, OnFailureListener,
    ApsAsyncUtil.ApsReturnRunnable, PlatformServiceClient.CompletedListener, Continuation<Any?, Any?>, NonNullConsumer<Any?>, LazyValue<Any?>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>, TransactionStreamHandler.OnTransactionStartedListener, TrackSelector.TrackInfo.Factory, SignInErrorHandler.Callback,
    DeviceInfo.Listener {

    /**
     * The payload carries an exception and the callback supplies the response; both go with the
     * listener to the dispatcher in that order.
     */
    override fun onResult(result: Any?) {
        ResponseDispatcher.dispatch(target as Response.Listener?, payload as Exception?, result as Response?)
    }

    /**
     * Chooses which builder type receives the parse result: kind 8 an Ad builder, 9 an InLine
     * builder, and any other code a Linear builder, so kind 10, for example, lands in the Linear
     * branch.
     */
    override fun accept(t: Any?) {
        when (kind) {
            8 -> AdParser.applyParseResult(target as Ad.Builder?, payload as List<*>?, t as ParseResult?)
            9 -> InLineParser.applyParseResult(target as InLine.Builder?, payload as List<*>?, t as ParseResult?)
            else -> LinearParser.applyParseResult(target as Linear.Builder?, payload as List<*>?, t as ParseResult?)
        }
    }

    /**
     * Hands the finished bundle to the login handler together with the request stored as payload.
     */
    override fun completed(bundle: Bundle?) {
        GetTokenLoginMethodHandler.onGetTokenCompleted(target as GetTokenLoginMethodHandler?, payload as LoginClient.Request?, bundle)
    }

    /**
     * Builds extractors for the single Format held as payload, using the factory held as target.
     */
    override fun createExtractors(): Array<Extractor> {
        return DefaultMediaSourceFactory.createExtractorsForFormat(target as DefaultMediaSourceFactory?, payload as Format?)
    }

    /**
     * Kind 7 clears a pending request entry; every other kind records the outcome of a config
     * fetch.
     */
    override fun then(task: Task<Any?>): Any {
        return when (kind) {
            7 -> {
                removePending(task)
            }
            else -> {
                val mainHandler = target as ConfigFetchHandler
                val fetchTime = payload as Date
                // Success stores status -1 and the fetch time in milliseconds in one preferences
                // edit, and apply() writes it asynchronously.
                if (task.isSuccessful) {
                    val metadataClient = mainHandler.metadataClient
                    // Holding the metadata lock keeps this write from interleaving with other
                    // updates to the same preferences that take the same lock.
                    synchronized(metadataClient.metadataLock) {
                        metadataClient.metadataPrefs.edit().putInt("last_fetch_status", -1)
                            .putLong("last_fetch_time_in_millis", fetchTime.time).apply()
                    }
                } else {
                    val exception = task.exception
                    // A failed task with no exception attached records nothing.
                    if (exception != null) {
                        // A throttled fetch is recorded separately from other failures.
                        if (exception is FirebaseRemoteConfigFetchThrottledException) {
                            mainHandler.metadataClient.updateLastFetchAsThrottled()
                        } else {
                            mainHandler.metadataClient.updateLastFetchAsFailed()
                        }
                    }
                }
                // The incoming task is returned unchanged as the continuation's result.
                task
            }
        }
    }

    /**
     * Kind 11 builds a price floor from a string and a double, kind 12 a load request, and every
     * other code resolves a price for the ad.
     */
    override fun get(): Any? {
        return when(kind) {
            11 -> AdRequest.createPriceFloor(target as String?, payload as Double?)
            12 -> GAMLoader.createLoadRequest(target as NetworkAdUnit?, payload as InternalGAMAd?)
            else -> InternalAd.resolvePrice((target as InternalAd?), payload as Waterfall.Result.EstimatedPrice?)
        }
    }

    /**
     * Kind 1 notifies an exception to a media3 analytics listener; any other kind notifies an
     * audio track config to the analytics listener type from the other package.
     */
    override fun invoke(listener: Any?) {
        when(kind) {
            1 -> DefaultAnalyticsCollector.notifyException(target as AnalyticsListener.EventTime?, payload as Exception?, listener as AnalyticsListener?)
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.notifyAudioTrackConfig(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?,
                payload as AudioSink.AudioTrackConfig?,
                listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
            )

        }
    }

    /**
     * Here payload is the Context and target the String, the reverse of the order the other
     * methods use.
     */
    override fun run(): Any? {
        return Aps.initInBackground(payload as Context?, target as String?)
    }

    /**
     * Runs once device info has loaded, finishing initialisation with the stored string and
     * listener.
     */
    override fun onInfoLoaded() {
        HyBid.finishInitialisation(target as String?, payload as HyBid.InitialisationListener?)
    }

    /**
     * Delegates to the interface default; this class does not use the uri or the headers itself.
     */
    override fun createExtractors(uri: Uri?, responseHeaders: MutableMap<String, MutableList<String>>?): Array<Extractor> {
        return super.createExtractors(uri, responseHeaders)
    }

    /**
     * Returns whatever the interface default returns, because this class keeps no transcoding
     * setting.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(enabled: Boolean): ExtractorsFactory {
        return super.experimentalSetTextTrackTranscodingEnabled(enabled)
    }

    /**
     * On a successful consent info update, starts gathering with the stored manager and request.
     */
    override fun onConsentInfoUpdateSuccess() {
        ConsentManager.runGather(target as ConsentManager?, payload as ConsentRequest? )
    }

    /**
     * Returns the interface default result, because this class keeps no subtitle parser factory.
     */
    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory?): ExtractorsFactory {
        return super.setSubtitleParserFactory(factory)
    }

    /**
     * Called after an iteration finishes, passing the collected event flags to the collector
     * together with the player.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        DefaultAnalyticsCollector.notifyEvents(target as DefaultAnalyticsCollector?, payload as Player?, listener as AnalyticsListener?, flags )
    }

    /**
     * The payload must be a non-null MethodChannel.Result because its cast is not nullable; a null
     * message becomes an empty string in the reported error.
     */
    override fun onFailure(e: Exception) {
        SnapshotsHelper.logError("[DeleteGame] Something went wrong deleting snapshot ", e.localizedMessage, "SaveGame")
        (payload as MethodChannel.Result).error(ErrorStrings.errorCode(PluginError.FailedToDeleteSavedGame), e.localizedMessage ?: "", null)
    }

    /**
     * Forwards the started transaction together with the plugin and the string held as payload.
     */
    override fun onStarted(transaction: Transaction) {
        FlutterFirebaseFirestorePlugin.onTransactionStarted(target as FlutterFirebaseFirestorePlugin?, payload as String?, transaction)
    }

    /**
     * Removing the entry under the deduplicator's monitor keeps the map change atomic with respect
     * to other code that synchronizes on the same object; an absent key leaves the map as it was.
     */
    private fun removePending(task: Task<Any?>): Task<Any?> {
        val deduplicator = target as RequestDeduplicator
        val entity = payload as String?
        synchronized(deduplicator) {
            deduplicator.getTokenRequests.remove(entity)
            return task
        }
    }

    /**
     * formatSupport must hold at least trackGroup.length entries. For a group of 3 tracks, each
     * index from 0 to 2 becomes one TextTrackInfo that carries that index i and the value
     * formatSupport[i].
     */
    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupport: IntArray): ImmutableList<Any?> {
        // One entry per track of the group.
        val builder = ImmutableList.builder<Any?>()
        // A group of length 0 yields an empty list.
        for (i in 0 until trackGroup.length) {
            val childIndex = formatSupport[i]
            builder.add(
                TrackSelector.TextTrackInfo(
                    rendererIndex,
                    trackGroup,
                    i,
                    target as TrackSelector.Parameters?,
                    childIndex,
                    payload as String?
                )
            )
        }
        return builder.build()
    }
}
