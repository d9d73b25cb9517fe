package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import json.ConfigKey
import java.io.Serializable

/**
 * Rewarded settings over several aggregators. maxCacheCount is null when not given to the
 * constructor.
 */
@Keep
data class MabRewardedConfig(
    @ConfigKey("aggregator_configs")
    val aggregatorConfigs: List<AggregatorConfig>,
    @ConfigKey("show_timeout_second")
    val showTimeoutInSecond: Double?,
    @ConfigKey("experimental_dynamic_fp")
    val experimentalDynamicFloorPrice: Boolean?,
    @ConfigKey("max_cache_count")
    val maxCacheCount: Int? = null,
) : Serializable, ConfigObject
