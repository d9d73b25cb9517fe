/*
 * Holds one aggregator's settings, read by Gson from snake_case keys, and picks a raise rate for a
 * given peak. Capability flags come from an optional string set. Rate selection tries ordered
 * tiers first and falls back to a flat rate, and a separate self-raise pair of fields can take the
 * place of the regular pair.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.ConfigObject
import com.google.gson.annotations.SerializedName
import guru.ads.fusion.utils.log.Logger
import java.io.Serializable

@Keep
data class AggregatorConfig(
    @field:SerializedName("aggregator_id") val aggregatorId: String,
    @field:SerializedName("ad_platform") val adPlatform: String,
    @field:SerializedName("raise_rate") val raiseRate: Double,
    @field:SerializedName("raise_rate_tiers") val raiseRateTiers: List<RaiseRateTier>?,
    @field:SerializedName("self_raise_rate") val selfRaiseRate: Double?,
    @field:SerializedName("self_raise_rate_tiers") val selfRaiseRateTiers: List<RaiseRateTier>?,
    @field:SerializedName("cache_expire_second") val cacheExpireInSecond: Double,
    @field:SerializedName("priority") val priority: Int,
    @field:SerializedName("ad_unit_ids") val adUnitIds: List<AdUnitSpec>,
    @field:SerializedName("load_timeout_second") val loadTimeoutInSecond: Double?,
    @field:SerializedName("capabilities") val capabilitiesData: Set<String>?,
) : Serializable, ConfigObject {

    /**
     * When the "capabilities" key is absent, capabilitiesData is null, so this returns an empty
     * set and every capability check reads false.
     */
    val capabilities: Set<String>
        get() = capabilitiesData ?: emptySet()

    val enablePreciseFloorPrice: Boolean
        get() = capabilities.contains(CAPABILITY_PRECISE_FLOOR_PRICE)

    val enableFixedFloorPrice: Boolean
        get() = capabilities.contains(CAPABILITY_FIXED_FLOOR_PRICE)

    /**
     * An empty self tier list with a null selfRaiseRate counts as no self-raise config.
     */
    val hasSelfRaiseConfig: Boolean
        get() = selfRaiseRate != null || !selfRaiseRateTiers.isNullOrEmpty()

    fun selectedRaiseRate(peak: Double, useSelfRaise: Boolean = false): Double {
        // In self-raise mode, selfRaiseRate is used when present, else raiseRate; for example,
        // raiseRate 0.1 with selfRaiseRate null gives a default of 0.1.
        val defaultRate = if (useSelfRaise) selfRaiseRate ?: raiseRate else raiseRate
        // Self-raise mode never falls back to raiseRateTiers, so null self tiers leave only the
        // default rate.
        val tiers = if (useSelfRaise) selfRaiseRateTiers else raiseRateTiers
        // The first matching tier wins, so list order decides between overlapping tiers.
        val tier = tiers?.firstOrNull { it.matches(peak) }
        val selectedRate = tier?.raiseRate ?: defaultRate
        Logger.info(
            tag = "AggregatorConfig",
            message = "selectedRaiseRate peak=$peak useSelfRaise=$useSelfRaise " +
                "matchedTier=${tier != null} selectedRate=$selectedRate defaultRate=$defaultRate",
        )
        return selectedRate
    }

    companion object {
        const val CAPABILITY_PRECISE_FLOOR_PRICE = "precise_floor_price"
        const val CAPABILITY_FIXED_FLOOR_PRICE = "fixed_floor_price"
        const val CAPABILITY_FLOOR_STRATEGY_PRIORITY = "floor_strategy_priority"
    }
}
