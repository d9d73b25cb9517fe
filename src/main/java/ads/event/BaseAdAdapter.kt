/*
 * Base for ad adapters that run as a named MessageDispatcher on the application's main looper and
 * forward ad events to an AdListener2. Each notify method stamps the ad with the current source,
 * then posts the listener call through the dispatcher's handler. Relay actions are one-shot: a
 * code added by registerRelayAction reaches the state machine only on the first matching
 * dispatchRelayActions call.
 */
package ads.event

import android.content.Context
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionAdContext
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger
import ads.state.AdAction
import tg.MessageDispatcher
import tg.StateBase

/**
 * The dispatcher name joins adType, strategy and index, so an adType named X, strategy "s" and
 * index 2 give "X-s-2".
 */
abstract class BaseAdAdapter(
    applicationContext: Context,
    val index: Int,
    val adType: AdType,
    strategyName: String,
) : MessageDispatcher("${adType.name}-$strategyName-$index", applicationContext.mainLooper), AdAction {

    /**
     * Read when notify is called, so an ad is stamped with whatever source is set at that moment.
     */
    var source: FusionAdContext? = null
    /**
     * Read only when the posted runnable runs; if it is null by then, the event is dropped.
     */
    var listener: AdListener2? = null
    val context = applicationContext

    /**
     * A set, so registering a code twice still yields a single dispatch.
     */
    private val relayActions = LinkedHashSet<Int>()

    override fun registerRelayAction(what: Int) {
        relayActions.add(what)
    }

    /** Sends the registered code into the state machine once. */
    override fun dispatchRelayActions(what: Int) {
        // remove is false for unregistered or already-sent codes, so the code must be registered
        // again to fire again.
        if (relayActions.remove(what)) {
            sendMessage(what)
        }
    }

    fun logMessage(note: String) {
        Logger.debug(name, note, null)
    }

    fun notifyLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // No ad is passed here, so there is no context to stamp.
        handler.post { listener?.onAdLoadFailed(loadFailedInfo) }
    }

    /**
     * Open, like notifyAdDisplayed, so subclasses can extend these two events.
     */
    open fun notifyAdLoaded(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdLoaded(ad) }
    }

    open fun notifyAdDisplayed(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdDisplayed(ad) }
    }

    fun notifyAdClicked(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdClicked(ad) }
    }

    fun notifyAdDisplayFailed(ad: FusionAd, error: FusionError?) {
        ad.context = source
        handler.post { listener?.onAdDisplayFailed(ad, error) }
    }

    fun notifyAdHidden(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdHidden(ad) }
    }

    fun notifyAdRevenuePaid(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdRevenuePaid(ad) }
    }

    fun notifyUserRewarded(ad: FusionAd, reward: ErrorCode?) {
        ad.context = source
        handler.post { listener?.onUserRewarded(ad, reward) }
    }

    fun notifyBannerExpanded(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onBannerExpanded(ad) }
    }

    companion object {

        @JvmStatic
        fun applyState(adapter: BaseAdAdapter, state: StateBase) {
            adapter.transitionTo(state)
        }
    }
}
