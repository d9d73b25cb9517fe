package guru.ads.fusion.engine

import androidx.annotation.Keep
import ads.event.m
import ga.c
import java.io.Serializable

/**
 * Default configuration for fullscreen native advertisements.
 *
 * @param adPlatform ad platform.
 * @param adUnitId ad unit id.
 */
@Keep
data class DefaultFullscreenNativeConfig(
    @field:c("ad_platform") val adPlatform: String,
    @field:c("ad_unit_id") val adUnitId: String,
) : Serializable, m
