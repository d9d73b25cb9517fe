/*
 * Exposes the client-side auction as a rewarded ad. Load hands the work to the auctioneer, show
 * displays whatever ad the auction stored, and destroy cancels the auction and destroys that ad.
 * The winning ad reports to eventListener, which forwards each event through the base class's
 * notify methods and lets go of the winner once it hides or fails. Auction failures that occur
 * before any winner exists go straight to notifyLoadFailed.
 */
package guru.ads.fusion.clientbidding

import android.app.Activity
import ads.load.AdLoadParams
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger

class GuruBiddingRewardedAd(
    biddingAdsSdk: FusionBiddingAdsSdk,
    adConfig: AdConfig,
) : RewardedAdBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.FusionBidding) {
    private val logTag = "GuruBiddingRewarded"

    private val adConfig: AdConfig = adConfig
    /**
     * Builds failures for the auction itself, such as no bidders or no bid, from this ad's engine,
     * platform, type and unit.
     */
    private val auctioneer =
        ClientBiddingAuctioneer<RewardedAdBase>(biddingAdsSdk, adConfig) { error ->
            LoadFailedInfo(engineId, adPlatform, adType, adUnitId, error, null)
        }

    /** Relays the winner's events as this ad's own; the winner is released once hidden or failed. */
    private val eventListener = object : AdListener2 {

        override fun onAdLoaded(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner loaded adUnitId=${ad.creativeId}")
            notifyAdLoaded(ad)
        }

        override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
            Logger.warn(logTag, "$logPrefix winner load failed adUnitId=${loadFailedInfo.adUnitId}", loadFailedInfo.error?.cause)
            notifyLoadFailed(loadFailedInfo)
            // The failed winner is released, not destroyed, so it is dropped while the generation
            // stays the same.
            auctioneer.releaseCurrentAd()
        }

        override fun onAdClicked(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner clicked adUnitId=${ad.creativeId}")
            notifyAdClicked(ad)
        }

        override fun onAdDisplayed(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner displayed adUnitId=${ad.creativeId}")
            notifyAdDisplayed(ad)
        }

        // A null error is not forwarded, yet the winner is still released.
        override fun onAdDisplayFailed(ad: FusionAd, error: FusionError?) {
            error?.let {
                Logger.warn(logTag, "$logPrefix winner display failed adUnitId=${ad.creativeId} code=${it.errorCode}", it.cause)
                notifyDisplayFailed(ad, it)
            }
            auctioneer.releaseCurrentAd()
        }

        override fun onAdHidden(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner hidden adUnitId=${ad.creativeId}")
            notifyAdHidden(ad)
            auctioneer.releaseCurrentAd()
        }

        override fun onAdRevenuePaid(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner revenue paid adUnitId=${ad.creativeId} revenue=${ad.revenue}")
            notifyAdRevenuePaid(ad)
        }

        // The reward arrives as an ErrorCode and is logged by its code.
        override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) {
            Logger.debug(logTag, "$logPrefix user rewarded adUnitId=${ad.creativeId} amount=${reward?.code}")
            notifyRewarded(ad, reward)
        }

        // Banner events do not apply to a rewarded ad and are ignored.
        override fun onBannerExpanded(ad: FusionAd) = Unit

        override fun onBannerCollapsed(ad: FusionAd) = Unit
    }

    override fun load(params: AdLoadParams?): Boolean {
        Logger.debug(logTag, "$logPrefix load requested adUnitId=${adConfig.adUnitId} floor=${params?.requiredFloorPrice} defaultFloor=${adConfig.requiredDefaultFloorPrice}")
        // Each call restarts the auction, so any load in flight is superseded and any stored ad is
        // destroyed. The winner becomes an ad through createRewardedAd.
        auctioneer.load(
            adType = adType,
            adLoadParams = params,
            listener = eventListener,
            obtainAd = ClientBidder::createRewardedAd,
            onLoadFailed = ::notifyLoadFailed,
        )
        // This always returns true, because the outcome is reported later through the listener
        // callbacks.
        return true
    }

    override fun destroy(): Boolean {
        Logger.debug(logTag, "$logPrefix destroy requested adUnitId=${adConfig.adUnitId}")
        auctioneer.cancelAndDestroy()
        return true
    }

    override fun show(activity: Activity, request: RewardedShowRequest?): Boolean {
        Logger.debug(logTag, "$logPrefix show requested adUnitId=${adConfig.adUnitId} placement=${request?.placement}")
        // This is false when no winner is stored, for example before the auction ends or after the
        // ad was hidden or failed.
        val result = auctioneer.showIfAvailable { ad -> ad.show(activity, request) }
        Logger.debug(logTag, "$logPrefix show result=$result")
        return result
    }

    private val logPrefix: String
        get() = "[RWD-FUSION_BIDDING@${hashCode()}]"
}
