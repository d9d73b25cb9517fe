package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ad.strategy.GsonHolder
import ads.event.LoadRequestError
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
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
    private val mockConfig: GuruAdsMockConfig = adConfig.providerConfig?.let {
        GsonHolder.gson.fromJson(GsonHolder.gson.toJsonTree(it), GuruAdsMockConfig::class.java)
    } ?: MockAdsProvider.mockConfig

    override fun load(request: AdLoadParams?): Boolean {
        payload = null
        // Answered on the main looper after load has returned, as an ad network would, after the
        // unit's mock load delay.
        val delayMillis = (mockConfig.loadDelaySecond * 1000).toLong()
        if (mockConfig.forceLoadFailed) {
            loaded = false
            handler.postDelayed({
                notifyLoadFailed(
                    LoadFailedInfo(
                        engineId,
                        adPlatform,
                        adType,
                        adUnitId,
                        LoadRequestError(message = "Mock forced load failed"),
                        null,
                    ),
                )
            }, delayMillis)
            return true
        }
        logWarning("mock load success")
        handler.postDelayed({
            loaded = true
            notifyAdLoaded(createEvent())
        }, delayMillis)
        return true
    }

    override fun show(
        activity: Activity,
        request: InterstitialShowParams?,
    ): Boolean {
        val params = request
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        payload = params?.placement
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
