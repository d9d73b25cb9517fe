package guru.ads.fusion.clientbidding

/** A bidder taking part in the client-side auction. */
interface ClientBidder2 {
    /** Identifier of the bidder. */
    val id: ClientBidderId

    /** Fetches a bid from the bidder. */
    suspend fun bid(spec: ClientBiddingSpec, request: BiddingRequest): Any
}
