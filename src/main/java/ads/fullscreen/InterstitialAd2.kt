package ads.fullscreen

import android.content.Context
import guru.ads.fusion.engine.AdType
import interstitial.InterstitialShowParams

/**
 * Interstitial variant of FullscreenAdManager whose show requests carry InterstitialShowParams.
 */
internal abstract class InterstitialAd2(
    applicationContext: Context,
    parentIndex: Int,
    strategyName: String,
) : FullscreenAdManager<InterstitialShowParams>(
    applicationContext,
    parentIndex,
    AdType.Interstitial,
    strategyName
)
