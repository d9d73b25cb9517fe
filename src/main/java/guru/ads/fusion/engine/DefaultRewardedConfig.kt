package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.ConfigObject
import json.ConfigKey
import java.io.Serializable

/**
 * Same fields as the interstitial config, but a plain class, so equality is by identity. A 4.0
 * eCPM gives a floor of 0.004.
 */
@Keep
class DefaultRewardedConfig(
    @ConfigKey("ad_platform")
    val adPlatform: String,
    @ConfigKey("ad_unit_id")
    val adUnitId: String,
    @ConfigKey("ad_amz_slot_id")
    val adAmazonSlotId: String?,
    @ConfigKey("required_floor_price_ecpm")
    val requiredFloorPriceEcpm: Double?,
    @ConfigKey("provider_config_key")
    val providerConfigKey: String? = null,
    @ConfigKey("provider_config")
    val providerConfig: Map<String, Any>? = null,
) : Serializable, ConfigObject {
    // Floor price per single impression, derived from the eCPM value on each access
    val requiredFloorPrice get() = requiredFloorPriceEcpm?.let { it / 1000 }
}
