/*
 * Gson-mapped ad unit settings: the unit id, an optional Amazon slot, a floor eCPM and optional
 * provider config.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdUnitSpec(
    @SerializedName("ad_unit_id")
    val adUnitId: String,
    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?,
    @SerializedName("floor_ecpm")
    val floorEcpm: Double = 0.0,
    @SerializedName("provider_config_key")
    val providerConfigKey: String? = null,
    @SerializedName("provider_config")
    val providerConfig: Map<String, Any>? = null
) {
    /**
     * Converts the per-thousand floor into a per-impression value, so an eCPM of 2.5 gives 0.0025.
     */
    val floor: Double get() = floorEcpm / 1000
}
