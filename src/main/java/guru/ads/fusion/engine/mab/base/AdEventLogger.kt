/*
 * Turns ad lifecycle moments (load request, loaded, impression, failure) into analytics events,
 * each built as a key-value map and handed to EventBus under its own event name. All four report
 * methods share the same core keys: unit, aggregator, the self-raise flag as a string, ad format
 * and a shortened ad unit name. They add the bid extra stats and the required floor only when
 * those are non-null, and toAdUnitName does the shortening for every event.
 */
package guru.ads.fusion.engine.mab.base

import guru.ads.fusion.engine.AdType
import ad.strategy.EventBus

object AdEventLogger {

    fun reportFailed(
        faUnitId: String,
        adType: AdType,
        aggregatorId: String,
        adUnitId: String,
        isSelfRaise: Boolean,
        duration: Long?,
        errorCode: Int,
        extraStats: MabBiddingRequestExtraStats?,
        requiredFloor: Double?
    ) {
        // duration is put even when it is null, unlike the stats below, so the key is always
        // present in fa_failed.
        val params = buildMap<String, Any?> {
            put("fa_unitid", faUnitId)
            put("aggregator_id", aggregatorId)
            put("duration", duration)
            // Each extra stat is added only if both extraStats and that field are non-null, so a
            // null extraStats leaves out all three keys.
            if (extraStats?.peakPrice != null) {
                put("peak_price", extraStats.peakPrice)
            }
            if (extraStats?.raiseRate != null) {
                put("raise_rate", extraStats.raiseRate)
            }
            if (extraStats?.peakAggregatorId != null) {
                put("peak_agg_id", extraStats.peakAggregatorId)
            }
            if (requiredFloor != null) {
                // минимальная цена ставки
                put("required_floor", requiredFloor)
            }
            // Flags and the error code are sent as strings, while prices and value stay numbers.
            put("is_self_raise", isSelfRaise.toString())
            put("ad_format", adType.label)
            put("ad_unit_name", toAdUnitName(adUnitId))
            // Код ошибки
            put("error_code", errorCode.toString())
        }
        EventBus.event("fa_failed", params)
    }

    fun reportImpression(
        faUnitId: String,
        adType: AdType,
        adSource: String?,
        aggregatorId: String,
        adUnitId: String,
        isSelfRaise: Boolean,
        extraStats: MabBiddingRequestExtraStats?,
        requiredFloor: Double?,
        value: Double
    ) {
        val params = buildMap<String, Any?> {
            put("fa_unitid", faUnitId)
            put("aggregator_id", aggregatorId)
            if (extraStats?.peakPrice != null) {
                put("peak_price", extraStats.peakPrice)
            }
            if (extraStats?.raiseRate != null) {
                put("raise_rate", extraStats.raiseRate)
            }
            if (extraStats?.peakAggregatorId != null) {
                put("peak_agg_id", extraStats.peakAggregatorId)
            }
            if (requiredFloor != null) {
                // минимальная цена ставки
                put("required_floor", requiredFloor)
            }
            put("is_self_raise", isSelfRaise.toString())
            put("ad_format", adType.label)
            put("ad_unit_name", toAdUnitName(adUnitId))
            // A null source is sent as "unknown" rather than left out.
            put("ad_source", adSource ?: "unknown")
            // доход от показа
            put("value", value)
        }
        EventBus.event("fa_imp", params)
    }

    fun reportLoad(
        faUnitId: String,
        adType: AdType,
        aggregatorId: String,
        adUnitId: String,
        isSelfRaise: Boolean,
        extraStats: MabBiddingRequestExtraStats?,
        requiredFloor: Double?,
        reason: RequestReason?
    ) {
        val params = buildMap<String, Any?> {
            put("fa_unitid", faUnitId)
            put("aggregator_id", aggregatorId)
            // req_type is the only key that depends on the reason and appears only in fa_load; it
            // carries the reason's statsName.
            if (reason != null) {
                put("req_type", reason.statsName)
            }
            if (extraStats?.peakPrice != null) {
                put("peak_price", extraStats.peakPrice)
            }
            if (extraStats?.raiseRate != null) {
                put("raise_rate", extraStats.raiseRate)
            }
            if (extraStats?.peakAggregatorId != null) {
                put("peak_agg_id", extraStats.peakAggregatorId)
            }
            if (requiredFloor != null) {
                // минимальная цена ставки
                put("required_floor", requiredFloor)
            }
            put("is_self_raise", isSelfRaise.toString())
            put("ad_format", adType.label)
            put("ad_unit_name", toAdUnitName(adUnitId))
        }
        EventBus.event("fa_load", params)
    }

    fun reportLoaded(
        faUnitId: String,
        adType: AdType,
        adSource: String?,
        aggregatorId: String,
        adUnitId: String,
        isSelfRaise: Boolean,
        duration: Long?,
        extraStats: MabBiddingRequestExtraStats?,
        requiredFloor: Double?,
        value: Double
    ) {
        // fa_loaded carries the same keys as fa_imp plus duration, which is written even when it
        // is null.
        val params = buildMap<String, Any?> {
            put("fa_unitid", faUnitId)
            put("aggregator_id", aggregatorId)
            put("duration", duration)
            if (extraStats?.peakPrice != null) {
                // пиковая цена ставки
                put("peak_price", extraStats.peakPrice)
            }
            if (extraStats?.raiseRate != null) {
                // коэффициент подъема ставки
                put("raise_rate", extraStats.raiseRate)
            }
            if (extraStats?.peakAggregatorId != null) {
                // айди агрегатора, где цена максимальная
                put("peak_agg_id", extraStats.peakAggregatorId)
            }
            if (requiredFloor != null) {
                // минимальная цена ставки
                put("required_floor", requiredFloor)
            }
            put("is_self_raise", isSelfRaise.toString())
            put("ad_format", adType.label)
            put("ad_unit_name", toAdUnitName(adUnitId))
            put("ad_source", adSource ?: "unknown")
            // доход от показа
            put("value", value)
        }
        EventBus.event("fa_loaded", params)
    }

    /**
     * ID рекламного блока вида ca-app-pub-xxx/yyyy: берем все после ca-app-pub-xxx/
     */
    fun toAdUnitName(adUnitId: String): String {
        // Shortening applies only to a string that starts with ca-app-pub-, is exactly 38
        // characters long and has '/' at index 27. The 11-character prefix plus 16 characters sit
        // before the slash, so substring(28) returns the last 10 characters. Any other id,
        // including one of another length, is returned unchanged.
        return if (adUnitId.startsWith("ca-app-pub-") && adUnitId.length == 38 && adUnitId[27] == '/') {
            adUnitId.substring(28)
        } else {
            adUnitId
        }
    }
}
