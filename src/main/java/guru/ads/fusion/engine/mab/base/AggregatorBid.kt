/*
 * Holds one aggregator's bidding setup for a request: its config, whether self-raise is on with an
 * optional floor, and the request reason, with value-style equality.
 */
package guru.ads.fusion.engine.mab.base

import guru.ads.fusion.engine.AggregatorConfig

/**
 * Ставка агрегатора
 *
 * @property useSelfRaise Признак самоподъема ставки
 * @property selfRaiseFloor Порог цены для самоподъема
 * @property reason Причина запроса
 */
class AggregatorBid(
    val config: AggregatorConfig,
    val useSelfRaise: Boolean,
    val selfRaiseFloor: Double?,
    val reason: RequestReason?,
) {
    override fun toString(): String {
        return "AggregatorBid(config=$config, useSelfRaise=$useSelfRaise, selfRaiseFloor=$selfRaiseFloor, reason=$reason)"
    }

    override fun hashCode(): Int {
        var result = config.hashCode()
        result = 31 * result + useSelfRaise.hashCode()
        result = 31 * result + selfRaiseFloor.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }

    /**
     * Config, flag and floor are compared with equals, but reason with ===, so two bids are equal
     * only when they hold the same RequestReason instance or both hold null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AggregatorBid) return false

        if (config != other.config) return false
        if (useSelfRaise != other.useSelfRaise) return false
        if (selfRaiseFloor != other.selfRaiseFloor) return false
        if (reason !== other.reason) return false

        return true
    }
}
