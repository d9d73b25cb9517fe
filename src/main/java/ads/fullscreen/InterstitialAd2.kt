/*
 * Fixes the fullscreen ad manager to the interstitial ad type, with InterstitialShowParams as the
 * show request.
 */
package ads.fullscreen

import android.content.Context
import guru.ads.fusion.engine.AdType
import ads.interstitial.InterstitialShowParams

abstract class InterstitialAd2(
    applicationContext: Context,
    parentIndex: Int,
    strategyName: String,
) : FullscreenAdManager<InterstitialShowParams>(
    applicationContext,
    parentIndex,
    AdType.Interstitial,
    strategyName
)
