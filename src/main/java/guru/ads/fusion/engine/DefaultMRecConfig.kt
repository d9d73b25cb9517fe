/*
 * Holds the platform, unit ID and optional slot ID for one MRec ad unit, read from snake_case JSON
 * keys.
 */
package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only adAmazonSlotId is nullable, so Kotlin callers must always supply the other two fields.
 */
@Keep
data class DefaultMRecConfig(
    @SerializedName("ad_platform")
    val adPlatform: String,
    @SerializedName("ad_unit_id")
    val adUnitId: String,
    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?,
) : Serializable, ConfigObject
