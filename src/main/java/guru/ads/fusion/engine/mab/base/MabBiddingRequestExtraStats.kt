/*
 * Carries optional detail about a bid request that AdEventLogger copies into its events, writing
 * each of the three fields only when it is non-null.
 */
package guru.ads.fusion.engine.mab.base

/**
 * Подробности о запросе на ставку
 */
class MabBiddingRequestExtraStats(
    // коэффициент подъема ставки
    val raiseRate: Double?,
    // пиковая цена ставки
    val peakPrice: Double?,
    // айди агрегатора, где цена максимальная
    val peakAggregatorId: String?,
) {
    override fun toString(): String {
        return "MabBiddingRequestExtraStats(raiseRate=$raiseRate, peakPrice=$peakPrice, peakAggregatorId=$peakAggregatorId)"
    }

    /**
     * All three fields take part in equals and hashCode, so MabBiddingRequest compares its
     * extraStats by value, not by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MabBiddingRequestExtraStats) return false

        if (raiseRate != other.raiseRate) return false
        if (peakPrice != other.peakPrice) return false
        if (peakAggregatorId != other.peakAggregatorId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = raiseRate.hashCode()
        result = 31 * result + peakPrice.hashCode()
        result = 31 * result + peakAggregatorId.hashCode()
        return result
    }
}
