/*
 * Holds the settings for one rewarded ad unit, filled by Gson from the same JSON keys as the
 * interstitial settings.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.ConfigObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This is a plain class, not a data class, so two instances with equal fields are still not equal.
 * The floor getter turns an eCPM of 3.0 into 0.003.
 */
@Keep
class DefaultRewardedConfig(
    @SerializedName("ad_platform")
    val adPlatform: String,
    @SerializedName("ad_unit_id")
    val adUnitId: String,
    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?,
    @SerializedName("required_floor_price_ecpm")
    val requiredFloorPriceEcpm: Double?,
    @SerializedName("provider_config_key")
    val providerConfigKey: String? = null,
    @SerializedName("provider_config")
    val providerConfig: Map<String, Any>? = null,
) : Serializable, ConfigObject {
    // Floor price per single impression, derived from the eCPM value on each access
    val requiredFloorPrice get() = requiredFloorPriceEcpm?.let { it / 1000 }
}
