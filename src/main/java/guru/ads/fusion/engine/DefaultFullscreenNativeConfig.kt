package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.ConfigObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Default configuration for fullscreen native advertisements.
 *
 * @param adPlatform ad platform.
 * @param adUnitId ad unit id.
 */
@Keep
data class DefaultFullscreenNativeConfig(
    @field:SerializedName("ad_platform") val adPlatform: String,
    @field:SerializedName("ad_unit_id") val adUnitId: String,
) : Serializable, ConfigObject
