/*
 * Abstract base for full-screen native ads that fixes the ad type to Native. It adds error logging
 * tagged with the ad platform and instance hash code.
 */
package app.fullscreen

import ads.contract.NativeAdContract
import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

/**
 * 全屏原生广告基类
 */
abstract class FullscreenNativeAd(
    engineId: Int,
    final override val adUnitId: String,
    final override val adPlatform: AdPlatform,
) : AdEventHub(engineId), NativeAdContract<FullscreenNativeShowRequest> {
    final override val adType = AdType.Native

    /**
     * The prefix includes the platform and hashCode, so log lines from different instances can be
     * told apart.
     */
    fun logError(message: String, throwable: Throwable?) {
        val tag = "FullNative"
        Logger.error(
            tag,
            "[$tag-${adPlatform}@${hashCode()}] $message",
            throwable
        )
    }
}
