/*
 * Holds bids keyed by string and purges those whose isExpired is true before every query, so
 * expired bids never count toward presence, capacity, best revenue or the top bidder.
 */
package guru.ads.fusion.engine.mab.base

/**
 * @param onEvict invoked with each expired bidder removed from the cache
 * */
class BidCache<T : AdBid>(
    val maxSize: Int?,
    val onEvict: (T) -> Unit
) {
    val cache = HashMap<String, T>()

    fun containsAdUnitId(adUnitId: String): Boolean {
        removeExpired()
        return cache.any { it.value.adUnitId == adUnitId }
    }


    fun removeExpired() {
        // Removing through the values view also deletes the map entries; a null isExpired counts
        // as not expired, so a bid that has not loaded stays.
        cache.values.removeAll { bidder ->
            val expired = bidder.isExpired == true
            if (expired) onEvict(bidder)
            expired
        }
    }

    fun hasSpace(): Boolean {
        removeExpired()
        // A null or non-positive maxSize means there is no cap; with maxSize 3, three entries give
        // false.
        return !(maxSize?.takeIf { it > 0 }?.let { cache.size >= it } ?: false)
    }

    fun getMaxRevenue(priority: Int?): Double {
        removeExpired()
        return cache
            .filterValues { priority == null || it.config.priority <= priority }
            .values
            .maxOfOrNull { it.revenue } ?: 0.0
    }

    fun getTopBidder(): T? {
        removeExpired()
        @Suppress("UNCHECKED_CAST")
        return cache.values.maxWithOrNull(RevenueComparator(RevenueSorter(0)) as Comparator<in T>)
    }
}
