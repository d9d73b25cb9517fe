/*
 * Adapts one target object to many callback interfaces. Each Dispatcher2 holds a target and an
 * integer kind, and each interface method casts target and its own arguments to the types it
 * expects and then forwards the call, often to a static helper. Methods that serve several kinds
 * branch on kind. The others ignore kind and assume the creator paired the instance with a target
 * of the right type. A mismatched target or argument fails with ClassCastException only when the
 * callback runs, not at construction. The instance itself keeps no state beyond its two fields.
 */
package app.dispatch2

import android.util.Pair
import android.view.View

import adconfig.Configurable
import adoptions.AdOption

import androidx.arch.core.util.Function
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil
import androidx.media3.extractor.text.CuesWithTiming
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.embedding.SplitPairRule
import androidx.window.extensions.core.util.function.Predicate

import checks.Failures

import com.sytevel.games_services.Auth
import com.sytevel.games_services.util.PluginError
import com.applovin.impl.g4_2
import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.s0
import com.google.android.exoplayer2.u0
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function as GuavaFunction
import com.google.common.collect.ImmutableList
import com.google.common.collect.Multimaps
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.v0
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult

import pluginerrors.ErrorStrings

import guru.ads.fusion.admob.AdMobAdResponse
import guru.ads.fusion.admob.AdMobInterstitialAd
import guru.ads.fusion.engine.AdType

import holders.ListenerHolder

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.T5
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.TrackGroup
import io.bidmachine.media3.common.Tracks
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue

import java.util.concurrent.BlockingQueue

import lazyinit.DeferredValue
import lazyinit.ValueProvider

import mediaselection.SelectionParameters

import mediautil.ListenerList

import readiness.ReadyListener

// kind selects which of the implemented callbacks this instance serves; target is the object it acts on.
@Suppress("UNCHECKED_CAST")
class Dispatcher2(@JvmField val target: Any?, @JvmField val kind: Int): AccessibilityViewCommand,
    com.mbridge.msdk.config.component.info.provider.listener.a_2,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory, Consumer<Any?>, Predicate<Any?>,
    ListenerList.Event<Any?>, OnSuccessListener<Any?>, OnFailureListener, g4_2.b_2,
    Function<Any?, Any?>, DaemonRequest.Callback, GuavaFunction<Any?, Any?>, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, com.smaato.sdk.core.util.fi.Predicate<Any?>, NonNullConsumer<Any?>,
    DeferredValue.Handler, OnPaidEventListener, com.adsurge.adn.J0.a_2.a_3, ActivationBarrierCallback,
    LazyValue<Any?>, ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>
{
    /**
     * Delegates to DefaultTrackSelector.b with target as the selector parameters. The cast of the
     * result to List<Nothing> only satisfies the Factory<Nothing> signature; under erasure it does
     * not check the elements.
     */
    override fun create(
        trackGroupIndex: Int,
        trackGroup: TrackGroup,
        formatSupport: IntArray
    ): List<Nothing> = DefaultTrackSelector.b(
        target as DefaultTrackSelector.Parameters, trackGroupIndex, trackGroup, formatSupport
    ) as List<Nothing>
    /**
     * Ignores kind: target must be a RandomTrackSelection.Factory, which is passed with the
     * definition to the static RandomTrackSelection.Factory.a.
     */
    override fun createAdaptiveTrackSelection(
        definition: ExoTrackSelection.Definition
    ): ExoTrackSelection = RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    /**
     * Kinds 9 and 10 pass target and the argument, cast to v4_2, to a static helper. Every other
     * kind treats target as a Multimaps.a_2.a_3 and returns e.get(p1) read through its enclosing
     * `this$0`.
     */
    override fun apply(p1: Any?): Any? = when (kind) {
        9 -> q2_2.t(target as q2_2, p1 as v4_2)
        10 -> com.applovin.impl.sdk.ad.b_2.e(target as com.applovin.impl.sdk.ad.b_2, p1 as v4_2)
        else -> (target as Multimaps.a_2.a_3).`this$0`.e.get(p1)
    }
    /**
     * Listener-list event: kind chooses what p1 receives. Kind 5 configures p1 with target; 12, 13
     * and 14 notify a u0.c listener. Kind 27 and any other kind hand the listener to
     * SimpleBasePlayer static helpers, with target as the state or the tracks.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            5 -> (p1 as Configurable).configure(target as AdOption)
            // Reports the same flag g of the s0 target through both onLoadingChanged and
            // onIsLoadingChanged, in that order, so a listener that overrides either method hears
            // it.
            12 -> {
                p1 as u0.c
                val player = target as s0
                p1.onLoadingChanged(player.g)
                p1.onIsLoadingChanged(player.g)
            }
            13 -> (p1 as u0.c).onTrackSelectionParametersChanged(target as SelectionParameters)
            14 -> (p1 as u0.c).onMetadata(target as Metadata)
            27 -> SimpleBasePlayer.p(target as SimpleBasePlayer.State, p1 as Player.Listener)
            else -> SimpleBasePlayer.F(target as Tracks, p1 as Player.Listener)
        }
    }
    /**
     * Ignores kind: forwards the task result unchanged to the target's invoke.
     */
    override fun onSuccess(p0: Any?) {
        (target as com.sytevel.games_services.d).invoke(p0)
    }
    /**
     * Kind 3 hands each CuesWithTiming to the ImmutableList.a_2 target through d. Any other kind
     * adds a VastResult to a BlockingQueue; add throws IllegalStateException when a bounded queue
     * is full instead of waiting.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            3 -> {
                val timing = p0 as CuesWithTiming
                (target as ImmutableList.a_2<Any?>).d(timing)
            }
            else -> (target as BlockingQueue<Any?>).add(p0 as VastResult)
        }
    }
    /**
     * Activation barrier callback: when the wait ends, runs the static T5.a on the T5 target.
     */
    override fun onWaitFinished() = T5.a(target as T5)
    /**
     * Success continuation that ignores its input p0. It starts the tasks returned by the d and
     * e_3 fields of the remote config target, then continues once both have finished.
     */
    override fun then(p0: Any?): Task<Any?> {
        val remoteConfig = (target as com.google.firebase.remoteconfig.g_2)
        val currentMetadataTask = remoteConfig.d.b()

        val activatedConfigsTask = remoteConfig.e_3.b()

        // whenAllComplete succeeds even when one task fails, so the n_2 continuation (kind 2,
        // given both tasks) must check each task's outcome itself; c serves as the executor that
        // runs it.
        return Tasks.whenAllComplete(currentMetadataTask, activatedConfigsTask)
            .continueWithTask(
                remoteConfig.c,
                com.applovin.impl.mediation.n_2(remoteConfig, 2, currentMetadataTask, activatedConfigsTask)
            )
    }
    /**
     * Builds an analytics record for an interstitial paid event. It logs the micro value, then
     * passes the source, unit id, response info (null when no ad is loaded), the AdValue and a
     * show context to onPaidEventAnalytics.
     */
    override fun onPaidEvent(p0: AdValue) {
        val message = "Interstitial ad paid event: " + p0.valueMicros
        val interAd = target as AdMobInterstitialAd
        interAd.log(message)
        val type = AdType.Interstitial
        val adUnitId = interAd.adConfig.adUnitId
        val ad: InterstitialAd? = interAd.interstitialAd()
        // context stays null unless both currentAd and its lastShowRequest exist; the last
        // AdMobAdResponse argument is always null here.
        var context: String? = null
        val responseInfo: ResponseInfo? = ad?.responseInfo
        val currentAd = interAd.currentAd
        if (currentAd != null) {
            val lastShowRequest = currentAd.lastShowRequest
            if (lastShowRequest != null) {
                context = lastShowRequest.context
            }
        }
        interAd.onPaidEventAnalytics(
            AdMobAdResponse(interAd.adSource, type, adUnitId, responseInfo, p0, context, null)
        )
    }
    /**
     * Ignores the view and the arguments; whatever the drag handle's i() returns becomes the
     * action's handled result.
     */
    override fun perform(p0: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val unusedState = BottomSheetDragHandleView.k
        val dragHandle = (target as BottomSheetDragHandleView)
        return dragHandle.i()
    }
    /**
     * Kind 25 derives the value from the Rendering.CacheType target; any other kind asks the
     * static InternalAd.f for the InternalAd target.
     */
    override fun get(): Any? = when (kind) {
        25 -> AdaptiveRenderingParamsKt.e(target as Rendering.CacheType)
        else -> InternalAd.f(target as InternalAd)
    }
    /**
     * Ignores kind: passes target, the flag and both values unchanged to g4_2.d.
     */
    override fun a(p0: Boolean, p1: Any?, p2: Any?) {
        g4_2.d(target as g4_2.a_2, p0, p1, p2)
    }
    /**
     * Continuation for a single-document lookup. A failed task rethrows its exception. Otherwise
     * exactly one MutableDocument is expected. If d() is true, the snapshot holds the document; if
     * c() is true, the snapshot has null contents. Anything else is a failure. Both trailing
     * snapshot flags are false.
     */
    override fun then(p0: Task<Any?>): Any? {
        val appMetaData = (target as v0)
        if (!p0.isSuccessful)
            throw p0.exception!!
        val documents = p0.result as List<*>
        // Zero documents and two or more documents both fail. The throw after Failures.fail
        // guarantees the method never continues, whether or not fail throws first.
        if (documents.size != 1) {
            Failures.fail("Mismatch in docs returned from document lookup.")
            throw NullPointerException()
        }
        val document = documents[0] as MutableDocument
        return if (document.d()) {
            DocumentSnapshot(appMetaData.b, document.a, document, false, false)
        } else if (document.c()) {
            DocumentSnapshot(appMetaData.b, document.a, null, false, false)
        } else {
            Failures.fail(
                androidx.activity.result.d.g(
                    MutableDocument::class.java,
                    StringBuilder("BatchGetDocumentsRequest returned unexpected document type: ")
                )
            )
            throw NullPointerException()
        }
    }
    /**
     * Kind 4 tests a Pair against the SplitPairRule target; any other kind tests an AdMarkup
     * against the UbId target through UbCache.b.
     */
    override fun test(p0: Any?): Boolean = when (kind) {
        4 -> EmbeddingAdapter.a(target as SplitPairRule, p0 as Pair<*, *>)
        else -> UbCache.b(target as UbId, p0 as AdMarkup)
    }
    /**
     * Fixes kind 5, so invoke configures each received Configurable with option c; the Setup
     * argument a is not stored.
     */
    constructor(a: Configurable.Setup, c: AdOption): this(c, 5)
    /**
     * Ignores kind: passes the map, which may be null, with target to the static a_2.a.
     */
    override fun a(map: Map<Any?, Any?>?) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            target as com.mbridge.msdk.config.component.info.provider.a_2, map
        )
    }

    /**
     * Forwards the Graph response, which may be null, with target to ContextCreateDialog.b.
     */
    override fun onCompleted(response: GraphResponse?) {
        ContextCreateDialog.b(target as ContextCreateDialog, response)
    }

    /**
     * Reports the FailedToAuthenticate error code to the Auth target, with the exception message
     * as details, or an empty string when the message is null.
     */
    override fun onFailure(it: Exception) {
        val errorCode = ErrorStrings.codeOf(PluginError.FailedToAuthenticate)
        val message = it.message
        val details = message ?: ""
        (target as Auth).a(errorCode, details)
    }

    /**
     * Reads the provider's value, stores it as the holder's listener and calls onReady, all while
     * locked on the holder. Another thread that also synchronizes on the holder sees the new
     * listener only after onReady has returned. A null value clears the listener and notifies no
     * one.
     */
    override fun handle(provider: ValueProvider) {
        val holder = target as ListenerHolder
        synchronized(holder) {
            val listener = provider.get() as ReadyListener?
            holder.listener = listener
            listener?.onReady()
        }
    }

    /**
     * Ignores kind: forwards the float to the target's a.
     */
    override fun a(a: Float) {
        (target as com.adsurge.adn.g0.b_2).a(a)
    }
}
