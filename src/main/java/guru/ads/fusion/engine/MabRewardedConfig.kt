/*
 * Groups AggregatorConfig entries for rewarded ads, using the same JSON keys as the interstitial
 * variant.
 */
package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field except aggregatorConfigs may be null, so readers must handle a timeout, flag or
 * cache count that is missing.
 */
@Keep
data class MabRewardedConfig(
    @SerializedName("aggregator_configs")
    val aggregatorConfigs: List<AggregatorConfig>,
    @SerializedName("show_timeout_second")
    val showTimeoutInSecond: Double?,
    @SerializedName("experimental_dynamic_fp")
    val experimentalDynamicFloorPrice: Boolean?,
    @SerializedName("max_cache_count")
    val maxCacheCount: Int? = null,
) : Serializable, ConfigObject
