package ads.event

import android.content.Context
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionAdContext
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger
import tg.MessageDispatcher
import tg.StateBase

abstract class BaseAdAdapter(
    applicationContext: Context,
    val index: Int,
    val adType: AdType,
    strategyName: String,
) : MessageDispatcher("${adType.name}-$strategyName-$index", applicationContext.mainLooper) {

    var source: FusionAdContext? = null
    var listener: AdListener2? = null
    val context = applicationContext

    fun logMessage(note: String) {
        Logger.d(name, note, null)
    }

    fun notifyLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // Callbacks are posted, not called directly, and the listener is read when the post runs,
        // so a listener cleared first gets nothing.
        handler.post { listener?.onAdLoadFailed(loadFailedInfo) }
    }

    fun notifyAdLoaded(ad: FusionAd) {
        // Context is attached before posting, so it is in place when the listener runs.
        ad.context = source
        handler.post { listener?.onAdLoaded(ad) }
    }

    fun notifyAdShown(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdShown(ad) }
    }

    fun notifyAdClicked(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdClicked(ad) }
    }

    fun notifyAdDisplayFailed(ad: FusionAd, error: FusionError?) {
        ad.context = source
        handler.post { listener?.onAdDisplayFailed(ad, error) }
    }

    open fun notifyAdRewarded(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdRewarded(ad) }
    }

    open fun notifyAdClosed(ad: FusionAd) {
        ad.context = source
        handler.post { listener?.onAdClosed(ad) }
    }

    companion object {

        /**
         * Static so Java callers can apply a state to an adapter.
         */
        @JvmStatic
        fun applyStateTemp(adapter: BaseAdAdapter, state: StateBase) {
            adapter.applyState(state)
        }
    }
}
