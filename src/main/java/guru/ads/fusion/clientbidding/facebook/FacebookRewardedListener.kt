/*
 * Relays SDK callbacks for one Facebook rewarded video to the FacebookRewardedAd that created it.
 * Each callback is dropped unless this listener's ad is still the owner's current one, except that
 * impression revenue is always forwarded. An error or a close ends with owner.destroy.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform

class FacebookRewardedListener(
    private val owner: FacebookRewardedAd,
    private val rewardedAd: RewardedVideoAd,
) : RewardedVideoAdListener {
    override fun onAdLoaded(ad: Ad) {
        if (!owner.isCurrentAd(rewardedAd)) return
        owner.notifyAdLoaded(owner.toResult(rewardedAd))
    }

    override fun onError(ad: Ad?, adError: AdError) {
        if (!owner.isCurrentAd(rewardedAd)) return
        owner.notifyLoadFailed(
            LoadFailedInfo(
                owner.engineId,
                AdPlatform.Facebook,
                owner.adType,
                owner.placementId,
                FacebookAdError(adError),
                null,
            )
        )
        // State becomes null, so show fails until another load.
        owner.destroy()
    }

    override fun onAdClicked(ad: Ad) {
        if (!owner.isCurrentAd(rewardedAd)) return
        owner.notifyAdClicked(owner.toResult(rewardedAd))
    }

    override fun onLoggingImpression(ad: Ad) {
        if (owner.isCurrentAd(rewardedAd)) {
            // The display event is reported from the impression callback, before the revenue
            // event.
            owner.notifyAdDisplayed(owner.toResult(ad))
        }
        // The impression (its revenue) is forwarded even when the ad is no longer current.
        owner.notifyAdRevenuePaid(owner.toResult(ad))
    }

    override fun onRewardedVideoCompleted() {
        if (!owner.isCurrentAd(rewardedAd)) return
        // Completion reports the reward with a fixed code built from a lambda.
        owner.notifyRewarded(owner.toResult(rewardedAd), ErrorCode { 1 })
    }

    override fun onRewardedVideoClosed() {
        if (!owner.isCurrentAd(rewardedAd)) return
        owner.notifyAdHidden(owner.toResult(rewardedAd))
        // notifyAdHidden runs before destroy so that the result still includes the show placement.
        owner.destroy()
    }
}
