/*
 * Relays the full-screen events of an AdMob interstitial to its AdMobInterstitialAd adapter. Every
 * relayed event builds an AdMobAdResponse from the adapter's interstitialAd and currentAd. That
 * way, placement and revenue override come from the show request and targeting result kept there.
 * Dismissal and failure to show end the ad's life: after notifying, they detach both callbacks
 * from the ad and clear currentAd.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import guru.ads.fusion.engine.AdType

class InterstitialAdCallback(
    private val adapter: AdMobInterstitialAd
) : FullScreenContentCallback() {

    /**
     * A click leaves currentAd in place, so later events of the same showing still find its
     * placement.
     */
    override fun onAdClicked() {
        adapter.logInfo("Interstitial ad was clicked")
        adapter.notifyAdClicked(
            AdMobAdResponse(
                engineId = adapter.engineId,
                adType = AdType.Interstitial,
                adUnitId = adapter.adConfig.adUnitId,
                responseInfo = adapter.interstitialAd?.responseInfo,
                placement = adapter.currentAd?.lastShowRequest?.placement,
                revenueOverride = adapter.currentAd?.revenueOverride
            )
        )
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.logInfo("Interstitial ad dismissed fullscreen content")
        adapter.notifyAdHidden(
            AdMobAdResponse(
                engineId = adapter.engineId,
                adType = AdType.Interstitial,
                adUnitId = adapter.adConfig.adUnitId,
                responseInfo = adapter.interstitialAd?.responseInfo,
                placement = adapter.currentAd?.lastShowRequest?.placement,
                revenueOverride = adapter.currentAd?.revenueOverride
            )
        )
        // The response above must be built before currentAd is cleared, because its placement and
        // revenue override are read from currentAd.
        adapter.currentAd?.ad?.fullScreenContentCallback = null
        adapter.currentAd?.ad?.onPaidEventListener = null
        adapter.currentAd = null
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.logError("Interstitial ad failed to show: ${adError.message}", null)
        adapter.notifyDisplayFailed(
            AdMobAdResponse(
                engineId = adapter.engineId,
                adType = AdType.Interstitial,
                adUnitId = adapter.adConfig.adUnitId,
                responseInfo = adapter.interstitialAd?.responseInfo,
                placement = adapter.currentAd?.lastShowRequest?.placement,
                revenueOverride = adapter.currentAd?.revenueOverride
            ),
            AdMobError(adError)
        )
        // Same teardown as on dismissal, run after the error has gone out wrapped in AdMobError
        // together with the response.
        adapter.currentAd?.ad?.fullScreenContentCallback = null
        adapter.currentAd?.ad?.onPaidEventListener = null
        adapter.currentAd = null
    }

    override fun onAdImpression() {
        adapter.logInfo("Interstitial ad recorded an impression")
        adapter.notifyAdDisplayed(
            AdMobAdResponse(
                engineId = adapter.engineId,
                adType = AdType.Interstitial,
                adUnitId = adapter.adConfig.adUnitId,
                responseInfo = adapter.interstitialAd?.responseInfo,
                placement = adapter.currentAd?.lastShowRequest?.placement,
                revenueOverride = adapter.currentAd?.revenueOverride
            )
        )
    }

    /**
     * Only logs; listeners learn of the display through onAdImpression.
     */
    override fun onAdShowedFullScreenContent() {
        adapter.logInfo("Interstitial ad showed fullscreen content")
    }
}
