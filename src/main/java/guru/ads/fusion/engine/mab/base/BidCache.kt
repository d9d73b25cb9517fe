package guru.ads.fusion.engine.mab.base

/**
 * @param onEvict invoked with each expired bidder removed from the cache
 * */
class BidCache<T : AdBid>(
    val maxSize: Int?,
    private val onEvict: (T) -> Unit
) {
    private val bidders = HashMap<String, T>()

    fun containsAdUnitId(adUnitId: String): Boolean {
        removeExpired()
        return bidders.any { it.value.adUnitId == adUnitId }
    }


    fun removeExpired() {
        // Bidders whose isExpired() is null count as live; onEvict runs for each expired bidder
        // during removal.
        bidders.values.removeAll { bidder ->
            val expired = bidder.isExpired() == true
            if (expired) onEvict(bidder)
            expired
        }
    }

    fun hasSpace(): Boolean {
        removeExpired()
        // A null, zero or negative maxSize leaves the cache unbounded.
        return !(maxSize?.takeIf { it > 0 }?.let { bidders.size >= it } ?: false)
    }

    /**
     * A null priority includes every bidder; with no eligible bidder the result is 0.0.
     */
    fun getMaxRevenue(priority: Int?): Double {
        removeExpired()
        return bidders
            .filterValues { priority == null || it.config.priority <= priority }
            .values
            .maxOfOrNull { it.revenue } ?: 0.0
    }

    fun getTopBidder(): T? {
        removeExpired()
        return bidders.values.maxWithOrNull(AdBid.BidComparator)
    }
}
