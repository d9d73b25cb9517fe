package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.event.LoadRequestError
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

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

    override fun load(request: AdLoadParams?): Boolean {
        if (MockAdsProvider.mockConfig.forceLoadFailed) {
            loaded = false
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
            return false
        }
        loaded = true
        logWarning("mock load success")
        // Delivered on the main looper after load has already returned true.
        handler.post {
            notifyAdLoaded(createEvent())
        }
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
        // Cleared at once, so a show after destroy returns false even before the queued clear
        // runs.
        loaded = false
        // The clear is queued behind earlier posts, so an onAdLoaded posted before destroy still
        // reaches the listener.
        handler.post {
            setListener(null)
        }
        return true
    }

    private fun createEvent(): MockAdEvent {
        return MockAdEvent(
            engineId = engineId,
            adType = AdType.Interstitial,
            adUnitId = adUnitId,
            placement = payload,
        )
    }
}
