/*
 * Wraps one Facebook bid response as a ClientBidder. It exposes the scaled bid price, builds a
 * rewarded or interstitial ad that loads with the bid payload, and reports the auction outcome
 * back through the bid's win or loss notification. The ad format fixed at construction decides
 * which create method may be called, and the other one throws.
 */
package guru.ads.fusion.clientbidding.facebook

import android.content.Context
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import guru.ads.fusion.clientbidding.ClientBidder
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.utils.log.Logger
import kotlin.math.pow

class FacebookClientBid(
    private val applicationContext: Context,
    private val placementId: String,
    private val adFormat: FacebookAdBidFormat,
    private val bidWithNotification: BidWithNotification,
) : ClientBidder {
    /**
     * Computed once at construction by dividing the raw bid price by 10^5, so a raw price of
     * 250000 gives 2.5. getPrice and both created ads use this scaled value.
     */
    private val bidPrice: Double = bidWithNotification.price.div(10.0.pow(5))

    override fun getPrice(): Double = bidPrice
    private val logTag: String = "FacebookClientBid"

    override fun createRewardedAd(adConfig: AdConfig): FacebookRewardedAd {
        // check throws IllegalStateException with this message when the bid was made for another
        // format, so a rewarded ad is only built from a rewarded-video bid.
        check(adFormat == FacebookAdBidFormat.REWARDED_VIDEO) {
            "Facebook bid format $adFormat cannot create a rewarded ad"
        }
        Logger.debug(
            logTag,
            "${logPrefix()} create rewarded ad engineId=${adConfig.engineId} adUnitId=${adConfig.adUnitId} placementId=$placementId price=$bidPrice",
        )
        // The payload string is handed to the ad, whose load passes it to the SDK as the bid.
        val bid = bidWithNotification.payload
        return FacebookRewardedAd(applicationContext, adConfig, placementId, bid, bidPrice)
    }

    override fun createInterstitialAd(adConfig: AdConfig): FacebookInterstitialAd {
        check(adFormat == FacebookAdBidFormat.INTERSTITIAL) {
            "Facebook bid format $adFormat cannot create an interstitial ad"
        }
        Logger.debug(
            logTag,
            "${logPrefix()} create interstitial ad engineId=${adConfig.engineId} adUnitId=${adConfig.adUnitId} placementId=$placementId price=$bidPrice",
        )
        val bid = bidWithNotification.payload
        return FacebookInterstitialAd(applicationContext, adConfig, placementId, bid, bidPrice)
    }

    /**
     * won selects exactly one of notifyWin or notifyLoss on the bid, and each call is logged
     * first.
     */
    override fun onBidResult(won: Boolean) {
        if (won) {
            Logger.info(
                logTag,
                "${logPrefix()} notifyWin placementId=$placementId price=$bidPrice format=$adFormat",
            )
            bidWithNotification.notifyWin()
        } else {
            Logger.info(
                logTag,
                "${logPrefix()} notifyLoss placementId=$placementId price=$bidPrice format=$adFormat",
            )
            bidWithNotification.notifyLoss()
        }
    }

    fun logPrefix(): String {
        // hashCode tags log lines so that messages from different bid instances can be told apart.
        return "[FB_BID@" + hashCode() + "]"
    }

}
