package guru.ads.fusion.clientbidding

/** A bidder taking part in the client-side auction. */
interface ClientBidder2 {
    /** Identifier of the bidder. */
    val id: ClientBidderId

    /** Takes in the bidder's profile (its settings) before the first bid. */
    fun initialize(profile: ClientBidderProfile)

    /** Fetches a bid from the bidder; null when it makes none. */
    suspend fun bid(spec: ClientBiddingSpec, request: BiddingRequest): ClientBidder?
}
