package guru.ads.strategy

import android.content.Context
import ads.fullscreen.FullscreenAdManager
import app.fullscreen.FullscreenNativeShowRequest
import guru.ads.fusion.engine.AdType

/** The fullscreen native engine: a fullscreen ad engine whose show requests carry a placement. */
abstract class FullscreenNativeAdEngine(
    applicationContext: Context,
    priority: Int,
    adType: AdType,
    strategyName: String,
) : FullscreenAdManager<FullscreenNativeShowRequest>(applicationContext, priority, adType, strategyName)
