package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.ConfigObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 默认横幅广告配置。
 *
 * @param adPlatform 广告平台。
 * @param adUnitId 广告位 ID。
 * @param adAmazonSlotId 亚马逊广告位 ID。
 */
@Keep
data class DefaultBannerConfig(
    @field:SerializedName("ad_platform") val adPlatform: String,
    @field:SerializedName("ad_unit_id") val adUnitId: String,
    @field:SerializedName("ad_amz_slot_id") val adAmazonSlotId: String?,
) : Serializable, ConfigObject
