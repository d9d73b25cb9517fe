/*
 * Describes a failed load by engine, platform, type and unit id; error and context may be null.
 */
package guru.ads.fusion.core

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

data class LoadFailedInfo(
    val engineId: Int,
    val adPlatform: AdPlatform,
    val adType: AdType,
    val adUnitId: String,
    val error: FusionError?,
    val context: FusionAdContext?
)
