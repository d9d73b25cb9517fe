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

/**
 * Rewarded ad that gets its ad through a client-side auction in ClientBiddingAuctioneer and passes
 * the winning ad's callbacks on to RewardedAdBase handlers.
 */
class GuruBiddingRewardedAd(
    biddingAdsSdk: FusionBiddingAdsSdk,
    adConfig: AdConfig,
) : RewardedAdBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.FusionBidding) {
    private val logTag = "GuruBiddingRewarded"

    private val adConfig: AdConfig = adConfig
    private val auctioneer =
        ClientBiddingAuctioneer<RewardedAdBase>(biddingAdsSdk, adConfig) { error -> createLoadFailedInfo(error) }

    private val eventListener = object : AdListener2 {

        override fun onAdLoaded(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner revenue paid adUnitId=${ad.creativeId} revenue=${ad.revenue}")
            handleRevenuePaid(ad)
        }

        override fun onAdClicked(ad: FusionAd) { }

        override fun onAdFailedToLoad(ad: FusionAd, error: FusionError?) {
            error?.let {
                Logger.warn(logTag, "$logPrefix winner display failed adUnitId=${ad.creativeId} code=${it.errorCode}", it.cause)
                handleDisplayFailed(ad, it)
            }
            // The winner is released even when error is null, so a later show returns false until
            // the next load.
            auctioneer.releaseCurrentAd()
        }

        override fun onAdShown(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner loaded adUnitId=${ad.creativeId}")
            handleLoaded(ad)
        }

        override fun onBidReceived(loadFailedInfo: LoadFailedInfo) {
            Logger.warn(logTag, "$logPrefix winner load failed adUnitId=${loadFailedInfo.adUnitId}", loadFailedInfo.error?.cause)
            adLoadFailed(loadFailedInfo)
            // Releasing after reporting the failure keeps a failed winner from being shown later.
            auctioneer.releaseCurrentAd()
        }

        override fun onAdClosed(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner clicked adUnitId=${ad.creativeId}")
            handleClicked(ad)
        }

        override fun onAdRewarded(ad: FusionAd) {
            // Do nothing.
        }

        // handleRewarded runs only when a non-null value is passed; with null this callback does
        // nothing.
        override fun onAdFailedToShow(ad: FusionAd, reward: ErrorCode?) {
            reward?.let {
                Logger.debug(logTag, "$logPrefix user rewarded adUnitId=${ad.creativeId} amount=${it.code}")
                handleRewarded(ad, it)
            }
        }

        override fun onAdDismissed(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner hidden adUnitId=${ad.creativeId}")
            handleHidden(ad)
            // Once hidden, the winner is dropped, so it cannot be shown twice and a new load is
            // needed.
            auctioneer.releaseCurrentAd()
        }
        override fun onAdDisplayed(ad: FusionAd) {
            Logger.debug(logTag, "$logPrefix winner displayed adUnitId=${ad.creativeId}")
            handleDisplayed(ad)
        }
    }

    /**
     * Always returns true because the auction runs in a coroutine; the result arrives later
     * through eventListener or adLoadFailed.
     */
    override fun load(adLoadParams: AdLoadParams?): Boolean {
        Logger.debug(logTag, "$logPrefix load requested adUnitId=${adConfig.adUnitId} floor=${adLoadParams?.floorPrice} defaultFloor=${adConfig.requiredDefaultFloorPrice}")
        auctioneer.load(
            adType = adType,
            adLoadParams = adLoadParams,
            listener = eventListener,
            obtainAd = ClientBidder::obtainRewardedAd,
            onLoadFailed = ::adLoadFailed,
        )
        return true
    }

    override fun destroy(): Boolean {
        Logger.debug(logTag, "$logPrefix destroy requested adUnitId=${adConfig.adUnitId}")
        auctioneer.cancelAndDestroy()
        return true
    }

    override fun show(activity: Activity, placement: RewardedShowRequest?): Boolean {
        Logger.debug(logTag, "$logPrefix show requested adUnitId=${adConfig.adUnitId} placement=${placement?.placement}")
        // Returns false without calling show when no winner is held.
        val result = auctioneer.showIfAvailable { ad -> ad.show(activity, placement) }
        Logger.debug(logTag, "$logPrefix show result=$result")
        return result
    }

    /**
     * hashCode tells instances apart in the logs.
     */
    private val logPrefix: String
        get() = "[RWD-FUSION_BIDDING@${hashCode()}]"
}
