/*
 * Holds the placement ID and the Facebook bid format that a single bid is made for.
 */
package guru.ads.fusion.clientbidding.facebook

import com.facebook.biddingkit.gen.FacebookAdBidFormat

data class FacebookBidderAuctionConfig(
    val placementId: String,
    val adFormat: FacebookAdBidFormat,
)
