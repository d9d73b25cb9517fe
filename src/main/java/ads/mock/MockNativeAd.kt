/*
 * Stands in for a fullscreen native ad. Load is answered through MockAdsProvider on a main-looper
 * handler, and show opens a MockAdCallback dialog that reports display, revenue and hiding through
 * this object's event hub. The loaded flag gates show: it is set only when the load answer
 * arrives, and each new load and destroy clear it.
 */
package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.load.AdLoadParams
import app.fullscreen.FullscreenNativeAd
import app.fullscreen.FullscreenNativeShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/** The Mock platform's fullscreen native ad: loads at once and shows as a dialog, like the mock rewarded ad. */
class MockNativeAd(
    private val adConfig: AdConfig,
) : FullscreenNativeAd(
        adConfig.engineId,
        adConfig.adUnitId,
        AdPlatform.Mock,
    ) {
    private var loaded = false
    private var payload: String? = null
    private var mockAdCallback: MockAdCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    private val mockConfig = MockAdsProvider.mockConfigOf(adConfig)

    override fun load(params: AdLoadParams?): Boolean {
        loaded = false
        MockAdsProvider.answerLoad(this, handler, mockConfig) {
            loaded = true
            notifyAdLoaded(createEvent())
        }
        return true
    }

    override fun show(
        activity: Activity,
        request: FullscreenNativeShowRequest?,
    ): Boolean {
        // Show is refused until a load has answered, and whenever the activity can no longer host
        // a dialog.
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        payload = request?.placement
        // The dialog opens on the main thread. Events read payload when they are made, so they
        // carry the placement of the latest show.
        handler.post {
            val text = "adUnitId: ${adConfig.adUnitId}\nplacement: ${payload ?: "none"}"
            mockAdCallback = MockAdCallback.open(mockAdCallback, activity, "Mock Native", text, this, ::createEvent) {}
        }
        return true
    }

    /**
     * Clearing the handler drops any load answer or dialog opening that has not run yet.
     */
    override fun destroy(): Boolean {
        loaded = false
        handler.removeCallbacksAndMessages(null)
        return true
    }

    private fun createEvent(): MockAdEvent = MockAdEvent(engineId, AdType.Native, adUnitId, payload, mockConfig)
}
