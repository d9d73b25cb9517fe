package guru.ads.fusion.engine

import androidx.annotation.Keep
import serialization.ConfigKey

@Keep
internal data class AdUnitSpec(
    @ConfigKey("ad_unit_id")
    val adUnitId: String,
    @ConfigKey("ad_amz_slot_id")
    val adAmazonSlotId: String?,
    @ConfigKey("floor_ecpm")
    val floorEcpm: Double = 0.0,
    @ConfigKey("provider_config_key")
    val providerConfigKey: String? = null,
    @ConfigKey("provider_config")
    val providerConfig: Map<String, Any>? = null
) {
    /**
     * floorEcpm is the price per thousand impressions, so 2.5 gives 0.0025 per impression.
     */
    val floor: Double get() = floorEcpm / 1000
}
