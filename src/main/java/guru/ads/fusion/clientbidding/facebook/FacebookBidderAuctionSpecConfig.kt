package guru.ads.fusion.clientbidding.facebook

import ga.c

/**
 * Auction spec entry that carries only a placement id.
 */
internal data class FacebookBidderAuctionSpecConfig(
    @c("placement_id")
    val placementId: String,
)
