/*
 * Relays AdMob full-screen events for a rewarded ad to the AdMobRewardedAd controller. Each event
 * is wrapped in an AdMobAdResponse built from the controller's engine id, its ad unit id and its
 * ad's response info, plus the placement and revenue override held in its current state. Dismissal
 * and failure to show both end the show: after notifying, they detach this callback and the
 * paid-event listener from the ad and clear the controller's state, so any later event carries a
 * null placement and revenue override. The displayed notification comes from the impression event,
 * not from the showed event, and clicks are forwarded as clicked.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import guru.ads.fusion.engine.AdType

class RewardedAdCallback(private val controller: AdMobRewardedAd) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        controller.logDebug("Rewarded ad dismissed fullscreen content")
        // This notification is sent before the state is cleared below, so the response still
        // carries the placement of the last show request and its revenue override.
        controller.notifyAdHidden(
            AdMobAdResponse(
                controller.engineId,
                AdType.Rewarded,
                controller.adConfig.adUnitId,
                controller.getRewardedAd()?.responseInfo,
                null,
                controller.state?.lastShowRequest?.placement,
                controller.state?.revenueOverride,
            ),
        )
        // Unhooking both listeners stops the finished ad from calling back into this controller,
        // including for paid events.
        controller.state?.let { state ->
            state.ad.fullScreenContentCallback = null
            state.ad.onPaidEventListener = null
        }
        controller.state = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        "Rewarded ad failed to show: ${adError.message}".let { message ->
            controller.logError(message, null)
            controller.notifyDisplayFailed(
                AdMobAdResponse(
                    controller.engineId,
                    AdType.Rewarded,
                    controller.adConfig.adUnitId,
                    controller.getRewardedAd()?.responseInfo,
                    null,
                    controller.state?.lastShowRequest?.placement,
                    controller.state?.revenueOverride,
                ),
                AdMobError(adError),
            )
        }
        controller.state?.let { state ->
            state.ad.fullScreenContentCallback = null
            state.ad.onPaidEventListener = null
        }
        // This is the same teardown as on dismissal, reached when the ad never showed.
        controller.state = null
    }

    override fun onAdImpression() {
        controller.logDebug("Rewarded ad recorded an impression")
        controller.notifyAdDisplayed(
            AdMobAdResponse(
                controller.engineId,
                AdType.Rewarded,
                controller.adConfig.adUnitId,
                controller.getRewardedAd()?.responseInfo,
                null,
                controller.state?.lastShowRequest?.placement,
                controller.state?.revenueOverride,
            ),
        )
    }

    override fun onAdShowedFullScreenContent() {
        controller.logDebug("Rewarded ad showed fullscreen content")
    }

    override fun onAdClicked() {
        controller.logDebug("Rewarded ad was clicked")
        controller.notifyAdClicked(
            AdMobAdResponse(
                controller.engineId,
                AdType.Rewarded,
                controller.adConfig.adUnitId,
                controller.getRewardedAd()?.responseInfo,
                null,
                controller.state?.lastShowRequest?.placement,
                controller.state?.revenueOverride,
            ),
        )
    }
}
