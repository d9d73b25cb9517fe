package guru.ads.fusion.engine

import ads.event.ConfigObject
import androidx.annotation.Keep
import json.ConfigKey
import java.io.Serializable

/**
 * MREC slot settings. Unlike the other configs, it has no floor price or provider config fields.
 */
@Keep
data class DefaultMRecConfig(
    @ConfigKey("ad_platform")
    val adPlatform: String,
    @ConfigKey("ad_unit_id")
    val adUnitId: String,
    @ConfigKey("ad_amz_slot_id")
    val adAmazonSlotId: String?,
) : Serializable, ConfigObject
