/*
 * Holds the settings for one interstitial ad unit, filled by Gson from the snake_case JSON keys
 * named in each annotation.
 */
package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The requiredFloorPrice getter divides the eCPM by 1000, so an eCPM of 2.5 gives 0.0025, and a
 * null eCPM gives null.
 */
@Keep
data class DefaultInterstitialConfig(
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
