/*
 * Runs a client-side bidding auction and presents the result as a single interstitial ad. load
 * passes the ad type, load params, a per-bidder interstitial factory and a shared private listener
 * to a ClientBiddingAuctioneer. show forwards to whichever ad that auctioneer currently holds. The
 * listener relays the held ad's loaded, displayed, clicked, revenue and hidden events as this ad's
 * own notifications, and ignores reward and banner callbacks. After a load failure, a hide or a
 * display failure, it asks the auctioneer to release its current ad. destroy goes through the same
 * auctioneer.
 */
package guru.ads.fusion.clientbidding

import android.app.Activity
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdListener2
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import ads.load.AdLoadParams

/**
 * Fusion interstitial implementation for [AdPlatform.FusionBidding].
 *
 * A load request runs the client-side auction through [ClientBiddingAuctioneer], and the
 * winner's lifecycle events are forwarded as this ad's events. A show request is passed
 * through to the currently loaded winner ad.
 */
class GuruBiddingInterstitialAd(
    biddingAdsSdk: FusionBiddingAdsSdk,
    val adConfig: AdConfig,
) : InterstitialAd2(adConfig.engineId, adConfig.adUnitId, AdPlatform.FusionBidding) {

    private val logTag = "GuruBiddingInterstitial"
    /** A failed auction is reported as this ad's load failure. */
    private val biddingLoader = ClientBiddingAuctioneer<InterstitialAd2>(biddingAdsSdk, adConfig) { error ->
        LoadFailedInfo(engineId, adPlatform, adType, adUnitId, error, null)
    }

    /**
     * Always returns true, because the outcome arrives later through callbacks: adListener for the
     * held ad, and notifyLoadFailed for the LoadFailedInfo built by the lambda above.
     */
    override fun load(params: AdLoadParams?): Boolean {
        Logger.debug(logTag, "${logPrefix()} load requested adUnitId=${adConfig.adUnitId} floor=${params?.requiredFloorPrice} defaultFloor=${adConfig.requiredDefaultFloorPrice}")
        biddingLoader.load(adType, params, adListener, ClientBidder::createInterstitialAd, ::notifyLoadFailed)
        return true
    }

    /**
     * Every load passes this same listener to the auctioneer, so a single object relays all of the
     * held ad's events.
     */
    private val adListener = object : AdListener2 {
        override fun onUserRewarded(ad: FusionAd, reward: ErrorCode?) = Unit

        override fun onBannerExpanded(ad: FusionAd) = Unit

        override fun onBannerCollapsed(ad: FusionAd) = Unit

        override fun onAdLoaded(ad: FusionAd) {
            Logger.debug(logTag, "${logPrefix()} winner loaded adUnitId=${ad.creativeId}")
            notifyAdLoaded(ad)
        }

        // Listeners are told about the failure first, and only then is the held ad released.
        override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
            Logger.warn(logTag, "${logPrefix()} winner load failed adUnitId=${loadFailedInfo.adUnitId}", loadFailedInfo.error?.cause)
            notifyLoadFailed(loadFailedInfo)
            biddingLoader.releaseCurrentAd()
        }

        override fun onAdDisplayed(ad: FusionAd) {
            Logger.debug(logTag, "${logPrefix()} winner displayed adUnitId=${ad.creativeId}")
            notifyAdDisplayed(ad)
        }

        override fun onAdClicked(ad: FusionAd) {
            Logger.debug(logTag, "${logPrefix()} winner clicked adUnitId=${ad.creativeId}")
            notifyAdClicked(ad)
        }

        override fun onAdHidden(ad: FusionAd) {
            Logger.debug(logTag, "${logPrefix()} winner hidden adUnitId=${ad.creativeId}")
            notifyAdHidden(ad)
            biddingLoader.releaseCurrentAd()
        }

        // When fusionError is null, no notifyDisplayFailed is sent, but the held ad is still
        // released.
        override fun onAdDisplayFailed(ad: FusionAd, fusionError: FusionError?) {
            fusionError?.let {
                Logger.warn(logTag, "${logPrefix()} winner display failed adUnitId=${ad.creativeId} code=${fusionError.errorCode}", fusionError.cause)
                notifyDisplayFailed(ad, fusionError)
            }
            biddingLoader.releaseCurrentAd()
        }

        override fun onAdRevenuePaid(ad: FusionAd) {
            Logger.debug(logTag, "${logPrefix()} winner revenue paid adUnitId=${ad.creativeId} revenue=${ad.revenue}")
            notifyAdRevenuePaid(ad)
        }
    }

    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        Logger.debug(logTag, "${logPrefix()} show requested adUnitId=${adConfig.adUnitId} placement=${request?.placement}")
        // The result is whatever showIfAvailable returns. The lambda shows the held ad with the
        // same activity and request.
        val result = biddingLoader.showIfAvailable { it.show(activity, request) }
        Logger.debug(logTag, "${logPrefix()} show result=$result")
        return result
    }

    override fun destroy(): Boolean {
        Logger.debug(logTag, "${logPrefix()} destroy requested adUnitId=${adConfig.adUnitId}")
        biddingLoader.cancelAndDestroy()
        return true
    }

    /**
     * hashCode keeps log lines from different instances apart.
     */
    private fun logPrefix(): String = "[INTER-FUSION_BIDDING@${hashCode()}]"
}
