/*
 * Groups several AggregatorConfig entries for interstitial ads with a show timeout, a dynamic
 * floor flag and a cache limit.
 */
package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The timeout is a Double in seconds, so 1.5 means one and a half seconds. A null maxCacheCount
 * means no limit is set.
 */
@Keep
data class MabInterstitialConfig(
    @SerializedName("aggregator_configs")
    val aggregatorConfigs: List<AggregatorConfig>,
    @SerializedName("show_timeout_second")
    val showTimeoutInSecond: Double?,
    @SerializedName("experimental_dynamic_fp")
    val experimentalDynamicFloorPrice: Boolean?,
    @SerializedName("max_cache_count")
    val maxCacheCount: Int? = null,
) : Serializable, ConfigObject
