package guru.ads.fusion.clientbidding.facebook

import com.facebook.biddingkit.gen.FBAdBidAuctionType

/**
 * Only appId is required; every other setting may be null.
 */
data class FacebookBidderProfileConfig(
    val appId: String,
    val platformId: String?,
    val testMode: Boolean?,
    val timeoutMs: Long?,
    val coppa: Boolean?,
    val limitedDataUse: Boolean?,
    val auctionType: FBAdBidAuctionType?,
)
