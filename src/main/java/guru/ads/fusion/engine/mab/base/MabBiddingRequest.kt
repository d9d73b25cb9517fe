/*
 * Describes what a bid request asks for, as passed to AdBid.acceptsRequest. Every field defaults
 * to null or false, so a bare MabBiddingRequest() means no reason, no floor, no stats and no
 * self-raise.
 */
package guru.ads.fusion.engine.mab.base

class MabBiddingRequest(
    val reason: RequestReason? = null,
    val requiredFloorPrice: Double? = null,
    val extraStats: MabBiddingRequestExtraStats? = null,
    val isSelfRaise: Boolean = false,
) {

    override fun toString(): String {
        return "MabBiddingRequest(reason=$reason, requiredFloorPrice=$requiredFloorPrice, extraStats=$extraStats, isSelfRaise=$isSelfRaise)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MabBiddingRequest) return false

        if (reason !== other.reason) return false
        if (requiredFloorPrice != other.requiredFloorPrice) return false
        if (extraStats != other.extraStats) return false
        if (isSelfRaise != other.isSelfRaise) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a nullable field yields 0 for null, so a default request hashes from
        // zeros and false.
        var result = reason.hashCode()
        result = 31 * result + requiredFloorPrice.hashCode()
        result = 31 * result + extraStats.hashCode()
        result = 31 * result + isSelfRaise.hashCode()
        return result
    }
}
