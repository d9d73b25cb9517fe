package ads.event

import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.core.FusionError
import guru.ads.fusion.core.LoadFailedInfo

/**
 * Optional data for an ad event callback: every field defaults to null, and id defaults to -1.
 */
data class EventParams(
    val ad: FusionAd? = null,
    val reward: ErrorCode? = null,
    val displayFailedInfo: FusionError? = null,
    val loadFailedInfo: LoadFailedInfo? = null,
    val id: Int = -1,
)
