package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.mock.GuruAdsMockConfig

class MockInterstitialAd(
    private val adConfig: AdConfig,
) : InterstitialAd2(
        adConfig.engineId,
        adConfig.adUnitId,
        AdPlatform.Mock,
    ) {
    private var loaded = false
    private var payload: String? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The unit's provider config read as a mock config (its revenue, forced failure and load
     * delay); without one, the provider's shared config.
     */
    private val mockConfig: GuruAdsMockConfig = MockAdsProvider.mockConfigOf(adConfig)

    override fun load(request: AdLoadParams?): Boolean {
        payload = null
        // Answered on the main looper after load has returned, as an ad network would, after the
        // unit's mock load delay.
        if (mockConfig.forceLoadFailed) {
            loaded = false
        } else {
            logWarning("mock load success")
        }
        MockAdsProvider.answerLoad(this, handler, mockConfig) {
            loaded = true
            notifyAdLoaded(createEvent())
        }
        return true
    }

    override fun show(
        activity: Activity,
        request: InterstitialShowParams?,
    ): Boolean {
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        payload = request?.placement
        // runCatching covers only the post call. The notify calls run later on the main thread,
        // outside it.
        return runCatching {
            handler.post {
                val event = createEvent()
                notifyAdDisplayed(event)
                notifyAdRevenuePaid(event)
            }
            true
        }.getOrElse { e ->
            logError("show mock interstitial failed", e)
            false
        }
    }

    override fun destroy(): Boolean {
        // A destroyed ad shows nothing, and no answer of its pending load or show reaches the
        // listener. The listener stays, so the ad can load again.
        loaded = false
        handler.removeCallbacksAndMessages(null)
        return true
    }

    private fun createEvent(): MockAdEvent {
        return MockAdEvent(
            engineId = engineId,
            adType = AdType.Interstitial,
            adUnitId = adUnitId,
            placement = payload,
            config = mockConfig,
        )
    }
}
