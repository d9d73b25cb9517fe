/*
 * Turns each ad callback into an event object and sends it to a coroutine producer channel, so
 * callers can consume ad lifecycle callbacks as one stream. Every send uses trySend, which never
 * suspends, and its result is ignored, so an event is dropped when the channel cannot accept it.
 */
package guru.ads.fusion.core

import kotlinx.coroutines.channels.ProducerScope

class FlowAdListener(
    private val channel: ProducerScope<Any>,
) : AdListener2 {
    override fun onAdRevenuePaid(ad: FusionAd) {
        channel.trySend(RevenuePaid(ad))
    }

    override fun onBannerExpanded(ad: FusionAd) {
        channel.trySend(BannerExpanded(ad))
    }

    /**
     * A display failure with a null error sends nothing, so collectors never see a DisplayFailed
     * for it.
     */
    override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
        error?.let { channel.trySend(DisplayFailed(ad, it)) }
    }

    override fun onAdLoaded(ad: FusionAd) {
        channel.trySend(Loaded(ad))
    }

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        channel.trySend(LoadFailed(loadFailedInfo))
    }

    override fun onAdClicked(ad: FusionAd) {
        channel.trySend(Clicked(ad))
    }

    /**
     * Unlike display failures, a reward is sent even when error is null.
     */
    override fun onUserRewarded(ad: FusionAd, error: ErrorCode?) {
        channel.trySend(UserRewarded(ad, error))
    }

    override fun onBannerCollapsed(ad: FusionAd) {
        channel.trySend(BannerCollapsed(ad))
    }

    override fun onAdHidden(ad: FusionAd) {
        channel.trySend(Hidden(ad))
    }

    override fun onAdDisplayed(ad: FusionAd) {
        channel.trySend(Displayed(ad))
    }
}
