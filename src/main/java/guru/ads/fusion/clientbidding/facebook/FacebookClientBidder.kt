/*
 * Runs one client-side Facebook bid per call. initialize turns the profile config into
 * FacebookBidderProfileConfig and stores it. bid needs that stored config and a non-null context,
 * so initialize must run first. bid then parses the spec config and maps the ad type to a bid
 * format. It builds a FacebookBidder from the settings and a fresh bidder token, and suspends
 * until the bid callback resumes. A bid below the floor is reported as lost and yields null. Any
 * other bid is wrapped in a FacebookClientBid.
 */
package guru.ads.fusion.clientbidding.facebook

import android.content.Context

import com.facebook.ads.BidderTokenProvider
import com.facebook.biddingkit.bidders.BidderWithNotifier
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat

import ad.strategy.GsonHolder

import guru.ads.fusion.clientbidding.BiddingRequest
import guru.ads.fusion.clientbidding.ClientBidder2
import guru.ads.fusion.clientbidding.ClientBidderId
import guru.ads.fusion.clientbidding.ClientBidderProfile
import guru.ads.fusion.clientbidding.ClientBiddingSpec
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

import kotlinx.coroutines.suspendCancellableCoroutine

class FacebookClientBidder(
    val appContext: Context?,
) : ClientBidder2 {

    /**
     * Leaves appContext null, so any bid on an instance built this way fails at its first
     * requireNotNull.
     */
    constructor() : this(null)

    val bidderId: ClientBidderId = ClientBidderId.Facebook
    val logTag: String = "FacebookClientBidder"

    /**
     * Volatile so settings written by initialize on one thread are seen by bid running on another.
     */
    @Volatile
    var settings: FacebookBidderProfileConfig? = null

    override val id: ClientBidderId
        get() = bidderId

    /** The bidder profile's config holds the Audience Network settings (app id, test mode, ...). */
    override fun initialize(profile: ClientBidderProfile) {
        // A null config becomes empty through orEmpty. The Gson tree round trip converts it into
        // the typed profile, and each call replaces the previous settings.
        settings = GsonHolder.gson.fromJson(GsonHolder.gson.toJsonTree(profile.config.orEmpty()), FacebookBidderProfileConfig::class.java)
    }

    override suspend fun bid(
        spec: ClientBiddingSpec,
        request: BiddingRequest,
    ): FacebookClientBid? {
        // Context is checked before settings, so an uninitialized instance without a context
        // reports the missing context.
        val applicationContext: Context = requireNotNull(appContext) {
            "FacebookClientBidder requires application context"
        }
        val profile = requireNotNull(settings) {
            "FacebookClientBidder must be initialized before bidding"
        }

        val adType: AdType = request.adType
        val bidderConfig = requireNotNull(spec.config) {
            "Facebook bidding config is required"
        }

        val config = GsonHolder.gson.fromJson(
            GsonHolder.gson.toJsonTree(bidderConfig),
            FacebookBidderAuctionSpecConfig::class.java
        )
        // Only Interstitial and Rewarded map to a format. Any other type throws
        // IllegalArgumentException before a token is fetched or a bidder is built.
        val adFormat: FacebookAdBidFormat = when (adType) {
            AdType.Interstitial -> FacebookAdBidFormat.INTERSTITIAL
            AdType.Rewarded -> FacebookAdBidFormat.REWARDED_VIDEO
            else -> throw IllegalArgumentException("Facebook bidder does not support ad type $adType")
        }
        val auctionConfig: FacebookBidderAuctionConfig = FacebookBidderAuctionConfig(
            placementId = config.placementId,
            adFormat = adFormat
        )
        Logger.debug(
            logTag,
            "${logPrefix()} parsed auction config adType=${adType.label} placementId=${auctionConfig.placementId} format=${auctionConfig.adFormat}"
        )
        Logger.debug(
            logTag,
            "${logPrefix()} bidding start adType=${request.adType.label} placementId=${auctionConfig.placementId} floor=${request.floorPrice}"
        )
        val floorPrice = request.floorPrice

        // A new bidder token is fetched on every bid call.
        val bidderToken: String = BidderTokenProvider.getBidderToken(applicationContext)
        Logger.debug(
            logTag,
            "${logPrefix()} build bidder placementId=${auctionConfig.placementId} format=${auctionConfig.adFormat} tokenLength=${bidderToken.length}"
        )

        val builder = FacebookBidder.Builder(
            profile.appId,
            auctionConfig.placementId,
            auctionConfig.adFormat,
            bidderToken
        )
        // Each profile option is applied only when set, leaving the builder's own value otherwise;
        // timeoutMs is narrowed with toInt.
        profile.testMode?.let { builder.setTestMode(it) }
        profile.auctionType?.let { builder.setAuctionType(it) }
        profile.coppa?.let { builder.setCoppa(it) }
        profile.limitedDataUse?.let { builder.setLimitedDataUse(it) }
        profile.platformId?.let { builder.setPlatformId(it) }
        profile.timeoutMs?.let { builder.setTimeoutMs(it.toInt()) }
        // The floor is scaled by 1000 for the builder, so a floor of 2.5 is sent as 2500.0.
        if (floorPrice != null) {
            builder.setBidFloor(floorPrice * 1000)
        }
        val bidder: BidderWithNotifier = builder.buildWithNotifier()

        // The coroutine stays suspended until FacebookBidCallback resumes it; a null resume value
        // makes bid return null with no loss notification.
        val bidWithNotification: BidWithNotification =
            suspendCancellableCoroutine<BidWithNotification?> { continuation ->
                Logger.debug(logTag, "${logPrefix()} request standalone Facebook bid")
                bidder.retrieveBidWithNotificationCompleted(FacebookBidCallback(continuation, this@FacebookClientBidder))
            } ?: return null
        // The returned price is divided by 100000 before it is compared with the unscaled floor.
        // With a floor of 2.0, a price of 150000 gives 1.5 and is rejected: the loss is reported
        // through notifyLoss and null is returned.
        if (floorPrice != null && bidWithNotification.price.toDouble() / 100000 < floorPrice) {
            Logger.warn(
                logTag,
                "${logPrefix()} bid rejected by floor adType=${request.adType.label} placementId=${auctionConfig.placementId} price=${bidWithNotification.price.toDouble() / 100_000} floor=$floorPrice",
                null
            )
            bidWithNotification.notifyLoss()
            return null
        }
        Logger.info(
            logTag,
            "${logPrefix()} bidding success adType=${request.adType.label} placementId=${auctionConfig.placementId} price=${bidWithNotification.price.toDouble() / 100_000}"
        )
        return FacebookClientBid(
            applicationContext,
            auctionConfig.placementId,
            auctionConfig.adFormat,
            bidWithNotification
        )
    }

    /**
     * The instance hash code lets log lines from different bidder instances be told apart.
     */
    fun logPrefix(): String {
        return "[FB_BIDDER@${hashCode()}]"
    }
}
