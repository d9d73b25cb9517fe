package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import json.ConfigKey
import java.io.Serializable

/**
 * Interstitial settings over several aggregators. The show timeout is in seconds and may be
 * fractional.
 */
@Keep
data class MabInterstitialConfig(
    @ConfigKey("aggregator_configs")
    val aggregatorConfigs: List<AggregatorConfig>,
    @ConfigKey("show_timeout_second")
    val showTimeoutInSecond: Double?,
    @ConfigKey("experimental_dynamic_fp")
    val experimentalDynamicFloorPrice: Boolean?,
    @ConfigKey("max_cache_count")
    val maxCacheCount: Int? = null,
) : Serializable, ConfigObject
