package guru.ads.fusion.clientbidding

import guru.ads.fusion.engine.AdType

/** Bidding request with parameters for the auction. **/
data class BiddingRequest(
    /** Ad type for which bids are requested. */
    val adType: AdType,
    /** Lowest acceptable price in this request. */
    val floorPrice: Double?,
)
