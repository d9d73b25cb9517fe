/*
 * Runs a one-at-a-time auction over aggregator configs. refillCandidates queues, in priority
 * order, the configs that are not already won, not loading and not deferred. requestNext pops
 * candidates until one bidder accepts a request and becomes the single active bidder. A matching
 * onLoaded or onLoadFailed clears that bidder, and onLoaded also stores it in winners, keyed by
 * source name. onWinnerShown starts a new AdMob deferral generation and may queue a self-raise
 * bid. Callers must wait for the load callback before asking again, since requestNext returns Busy
 * while a bidder is active.
 */
package guru.ads.fusion.engine.mab.base

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.utils.log.Logger
import java.util.LinkedList

/**
 * 按优先级挑选聚合源，一次只让一个竞价方加载，并缓存胜出的竞价方。
 */
class MabAuctioneer<T : AdBid>(
    id: Int,
    private val faUnitId: String,
    aggregatorConfigs: List<AggregatorConfig>,
    maxWinners: Int?,
    private val bidderFactory: (config: AggregatorConfig, adUnitSpec: AdUnitSpec) -> T?,
) {
    /**
     * Ascending order, so the config with the lowest priority value is tried first.
     */
    private class PriorityComparator : Comparator<AggregatorConfig> {
        override fun compare(a: AggregatorConfig, b: AggregatorConfig): Int {
            return compareValues(a.priority, b.priority)
        }
    }

    /**
     * Busy means a bidder is still loading, CacheFull means winners has no space,
     * NoAvailableSource means the queue ran dry, and Success means a bidder accepted a request.
     */
    enum class RequestResult {
        Success,
        Busy,
        CacheFull,
        NoAvailableSource,
    }

    private val logTag = "MabAuctioneer@$id"

    /**
     * Sorted once at construction; every refill walks the configs in this order.
     */
    private val aggregators = aggregatorConfigs.sortedWith(PriorityComparator())
    /**
     * A FIFO queue: refill appends and requestNext polls from the front, consuming each entry
     * whether or not it leads to a request.
     */
    private val candidates = LinkedList<AggregatorBid>()

    /**
     * Reuses bidders across requests under the key "aggregatorId:adUnitId"; only reset destroys
     * and clears them.
     */
    private val bidders = hashMapOf<String, T>()
    /**
     * Non-null while a load is in flight; it is cleared only by a callback with a matching id or
     * by reset.
     */
    var bidder: T? = null;  private set
    val winners = BidCache<T>(
        maxSize = maxWinners,
        onEvict = ::onCacheEvict,
    )
    private fun onCacheEvict(bidder: T) {
        // 被淘汰的竞价方在此不做处理
    }
    /**
     * Expired entries are removed first, so a cache that holds only expired winners reports none.
     */
    val hasWinners: Boolean get() {
        winners.removeExpired()
        return !winners.cache.isEmpty()
    }

    // AdMob 聚合源在两次展示之间最多请求一次
    private val deferredTracker = RequestTracker()

    private fun logDebug(message: String) {
        Logger.debug(logTag, message)
    }

    private fun logInfo(message: String) {
        Logger.info(logTag, message)
    }

    private fun logState() {
        val sb = StringBuilder("mab state: ")
        val build = StringBuilder()
        build.append("faUnitId($faUnitId), ")

        val sbWinners = StringBuilder("winners[")
        winners.cache.forEach { (key, value) ->
            sbWinners.append(key)
            sbWinners.append("(")
            sbWinners.append(value.revenue)
            sbWinners.append("),")
        }
        sbWinners.append("]")
        val maxWinners = winners.maxSize
        if (maxWinners != null && maxWinners > 0) {
            sbWinners.append("(")
            sbWinners.append(winners.cache.size)
            sbWinners.append("/")
            sbWinners.append(maxWinners)
            sbWinners.append(")")
        }
        build.append(sbWinners.toString())

        build.append(", bidding[")
        bidder.let {
            if (it == null) {
                build.append("null")
            } else {
                build.append(it)
            }
        }
        build.append("]")

        build.append(", candidates[")
        candidates.forEach {
            build.append(it.config.aggregatorId)
            build.append("(")
            // The logged rate is the self-raise rate when one is set, otherwise the plain raise
            // rate; " tiered" marks a config that has a tier list for that mode.
            val useSelfRaise = it.useSelfRaise
            val config = it.config
            val rate = if (useSelfRaise) {
                config.selfRaiseRate ?: config.raiseRate
            } else {
                config.raiseRate
            }
            build.append(rate)
            if (useSelfRaise) {
                if (!config.selfRaiseRateTiers.isNullOrEmpty()) {
                    build.append(" tiered")
                }
            } else {
                if (!config.raiseRateTiers.isNullOrEmpty()) {
                    build.append(" tiered")
                }
            }
            if (useSelfRaise) {
                build.append(" self-raise")
            }
            build.append("), ")
        }
        build.append("]")

        sb.append(build.toString())

        val ts = sb.toString()
        logInfo(ts)
    }

    /**
     * A null from the factory is not stored, so the next call for the same key asks the factory
     * again.
     */
    fun getOrCreateBidder(config: AggregatorConfig, adUnitSpec: AdUnitSpec): T? {
        val bidderKey = "${config.aggregatorId}:${adUnitSpec.adUnitId}"
        val bidder = bidders[bidderKey]
        if (bidder == null) {
            val bidder_ = bidderFactory(config, adUnitSpec)
            if (bidder_ != null) {
                bidders[bidderKey] = bidder_
            }
            return bidder_
        }
        return bidder
    }

    /**
     * A callback whose id differs from the active bidder is only logged, and the active bidder
     * stays in place; only a matching failure frees the slot.
     */
    fun onLoadFailed(bidderId: Int) {
        logInfo("onLoadFailed $bidderId")
        val bidder = this.bidder
        if (bidder == null || bidder.id != bidderId) {
            Logger.warn(logTag, "onLoadFailed bidderId mismatch ${bidder?.id} != $bidderId")
        } else {
            this.bidder = null
        }
        logState()
    }

    fun onLoaded(bidderId: Int) {
        logInfo("onLoaded $bidderId")
        val bidder = this.bidder
        if (bidder == null || bidder.id != bidderId) {
            Logger.warn(logTag, "onLoaded bidderId mismatch ${bidder?.id} != $bidderId")
        } else {
            val changeTarget = bidder
            winners.removeExpired()
            // A null or non-positive maxSize means the cache is unbounded.
            val maxWinners = winners.maxSize?.takeIf { it > 0 }
            val cache = winners.cache
            if (maxWinners == null) {
                cache[changeTarget.sourceName] = changeTarget
            } else {
                // Replacing the same source or filling a free slot always succeeds. Otherwise the
                // new bidder is compared with the lowest-revenue winner. For example, in a full
                // cache holding 0.8 and 1.2, a bidder that isBetterThan the 0.8 winner evicts it;
                // if not, the new bidder itself is passed to onEvict.
                if (cache.containsKey(changeTarget.sourceName) || cache.size < maxWinners) {
                    cache[changeTarget.sourceName] = changeTarget
                } else {
                    val changeFrom = cache.values.minByOrNull { it.revenue }
                    if (changeFrom != null && changeTarget.isBetterThan(changeFrom)) {
                        val discarded = cache.remove(changeFrom.sourceName)
                        if (discarded != null) {
                            winners.onEvict(discarded)
                        }
                        cache[changeTarget.sourceName] = changeTarget
                    } else {
                        winners.onEvict(changeTarget)
                        logDebug("onLoaded bidder $bidderId rejected because winner cache is full")
                    }
                }
            }
            // Cleared whether or not the bidder was kept, so the next requestNext is not Busy.
            this.bidder = null
        }
        logState()
    }

    fun onWinnerShown(winner: T) {
        logInfo("winner shown, $winner")
        logState()
        // A new generation lets each AdMob aggregator be queued once more after this show.
        deferredTracker.nextId.incrementAndGet()
        // Pending candidates are dropped; the only entry left is a self-raise bid for the shown
        // winner's config, floored at its revenue.
        candidates.clear()
        if (winner.config.hasSelfRaiseConfig) {
            candidates.add(AggregatorBid(winner.config, true, winner.revenue, RequestReason.SHOW))
        }
    }

    fun refillCandidates(reason: RequestReason?) {
        logInfo("refilling candidates")
        logState()
        if (!winners.hasSpace()) {
            logDebug("refilling skipped because winner cache is full")
            return
        }
        for (item in aggregators) {
            val candidate = AggregatorBid(item, false, null, reason)
            if (!winners.hasSpace()) {
                logDebug("refilling - cache full, skip")
                continue
            }
            // Winners are keyed by source name, and aggregatorId is looked up here, so an
            // aggregator that has already won is not queued again.
            val filled = winners.cache.containsKey(item.aggregatorId)
            if (filled) {
                logDebug("refilling - ${item.aggregatorId} filled, skip")
                continue
            }
            // 预加载正在加载但是没有返回，禁止重复加载
            if (bidder?.sourceName == item.aggregatorId) {
                Logger.warn(logTag, "refilling - ${item.aggregatorId} is loading, skip")
                continue
            }
            if (item.adPlatform == AdPlatform.AdMob.name) {
                // The entry starts at -1 and is stamped with the current generation when the
                // aggregator is queued. For example, with nextId 3, the first refill stamps 3 and
                // queues it, and a second refill sees 3 >= 3 and skips it. After onWinnerShown,
                // nextId is 4 and it is queued again.
                val left = deferredTracker.entries.getOrPut(item.aggregatorId) { java.util.concurrent.atomic.AtomicInteger(-1) }
                if (left.get() >= deferredTracker.nextId.get()) {
                    logDebug("refilling - ${item.aggregatorId} deferred until next shown")
                    continue
                } else {
                    left.set(deferredTracker.nextId.get())
                }
            }
            logDebug("refilling - ${item.aggregatorId} added to queue")
            candidates.add(candidate)
        }
        logInfo("candidates refilled")
        logState()
    }

    fun requestNext(): RequestResult {
        logInfo("requestNext")
        val result = run {
            if (bidder != null) return@run RequestResult.Busy
            if (!winners.hasSpace()) {
                logDebug("requestNext paused because winner cache is full")
                return@run RequestResult.CacheFull
            }

            while (true) {
                if (candidates.isEmpty()) return@run RequestResult.NoAvailableSource
                if (!winners.hasSpace()) {
                    logDebug("requestNext paused because winner cache is full")
                    return@run RequestResult.CacheFull
                }

                // poll returns null only on an empty queue, and continue goes back to that check.
                val bid = candidates.poll() ?: continue
                val useSelfRaise = bid.useSelfRaise
                val config = bid.config

                val filled = winners.cache.containsKey(config.aggregatorId)
                if (filled) {
                    logDebug("requestNext - aggregator ${config.aggregatorId} already filled, skip")
                    continue
                }

                try {
                    // A self-raise floor takes precedence. Otherwise the floor is the top winner
                    // revenue from getMaxRevenue, which receives the config's priority only when
                    // the config has the priority floor capability.
                    val floor = run {
                        val selfRaiseFloor = bid.selfRaiseFloor
                        if (selfRaiseFloor != null) {
                            return@run selfRaiseFloor
                        }
                        if (config.capabilities.contains(AggregatorConfig.CAPABILITY_FLOOR_STRATEGY_PRIORITY)) {
                            winners.getMaxRevenue(config.priority)
                        } else {
                            winners.getMaxRevenue(null)
                        }
                    }
                    val adUnitSpec = AdUnitSelector.selectAdUnit(config, floor, useSelfRaise)
                    if (adUnitSpec == null) {
                        continue
                    }
                    // 二次检查
                    if (winners.containsAdUnitId(adUnitSpec.adUnitId)) {
                        logDebug("requestNext - adUnitId ${adUnitSpec.adUnitId} already filled, skip")
                        continue
                    }
                    logDebug("selected ${adUnitSpec.adUnitId} with ${adUnitSpec.floorEcpm} in capabilities ${config.capabilities}")
                    val bidder = getOrCreateBidder(config, adUnitSpec)
                    val raiseRate = config.selectedRaiseRate(floor, useSelfRaise)
                    // Precise mode scales the floor by the selected raise rate, so floor 1.5 at
                    // rate 1.2 gives 1.8. Fixed mode uses the ad unit's own floor, and otherwise
                    // no floor is sent.
                    val peerFloor: Double? = if (config.enablePreciseFloorPrice) {
                        floor * raiseRate
                    } else if (config.enableFixedFloorPrice) {
                        adUnitSpec.floor
                    } else {
                        null
                    }
                    val winnerElem = winners.getTopBidder()
                    val reasonType = bid.reason
                    val extra = MabBiddingRequestExtraStats(
                        raiseRate,
                        winnerElem?.revenue,
                        winnerElem?.sourceName
                    )
                    val request = MabBiddingRequest(reasonType, peerFloor, extra, useSelfRaise)
                    // A missing bidder, or one that declines the request, leads to the next
                    // candidate; this candidate is already used up.
                    if (bidder == null || !bidder.acceptsRequest(request)) {
                        continue
                    }
                    // Only a bidder that accepts becomes active, and breaking here yields Success.
                    this.bidder = bidder
                    break
                } catch (e: Throwable) {
                    Logger.error(logTag, "bidding in bidder ${config.aggregatorId} throws an exception", e)
                    continue
                }
            }
            RequestResult.Success
        }
        logInfo("requestNext result $result")
        return result
    }

    /**
     * Destroys every cached bidder and the active one, empties winners, bidders and the queue,
     * then refills with no reason. The deferral tracker is left as it is, so AdMob aggregators
     * already stamped in the current generation stay skipped until the next show.
     */
    fun reset() {
        logInfo("reset")
        bidders.values.forEach {
            it.destroy()
        }
        bidder?.destroy()
        bidder = null
        winners.cache.clear()
        bidders.clear()
        candidates.clear()
        refillCandidates(null)
    }
}
