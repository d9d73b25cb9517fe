package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.load.AdLoadParams
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class MockRewardedAd(
    private val adConfig: AdConfig,
) : RewardedAdBase(
        adConfig.engineId,
        adConfig.adUnitId,
        AdPlatform.Mock,
    ) {
    private var loaded = false
    private var payload: String? = null
    private var mockAdCallback: MockAdCallback? = null
    private val handler = Handler(Looper.getMainLooper())

    /** The unit's mock config: its revenue, forced failure and load delay. */
    private val mockConfig = MockAdsProvider.mockConfigOf(adConfig)

    override fun load(request: AdLoadParams?): Boolean {
        loaded = false
        // Answered on the main looper after load has returned, as an ad network would, after the
        // unit's mock load delay.
        MockAdsProvider.answerLoad(this, handler, mockConfig) {
            loaded = true
            notifyAdLoaded(createEvent())
        }
        return true
    }

    override fun destroy(): Boolean {
        // A destroyed ad shows nothing, and no answer of its pending load or show reaches the
        // listener. The listener stays: the provider hands this ad out again for the unit.
        loaded = false
        handler.removeCallbacksAndMessages(null)
        return true
    }

    override fun show(
        activity: Activity,
        request: RewardedShowRequest?,
    ): Boolean {
        // loaded stays true after a show, so a second show works without a reload.
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        payload = request?.placement
        // Only a failure of post itself is caught. The dialog is shown later on the main thread.
        return runCatching {
            handler.post { showDialog(activity) }
            true
        }.getOrElse { e ->
            logError("show mock rewarded failed", e)
            false
        }
    }

    /** The mock ad: displayed and paid when the dialog is up, rewarded when it is closed. */
    private fun showDialog(activity: Activity) {
        val text = "adUnitId: ${adConfig.adUnitId}\nplacement: ${payload ?: "none"}\nClose will trigger reward callback."
        mockAdCallback = MockAdCallback.open(mockAdCallback, activity, "Mock Rewarded", text, this, ::createEvent) {
            notifyRewarded(createEvent(), MockReward)
        }
    }

    /** The mock reward: one unit. */
    private object MockReward : ErrorCode {
        override fun getCode(): Int = 1
    }

    private fun createEvent(): MockAdEvent {
        return MockAdEvent(
            engineId = engineId,
            adType = AdType.Rewarded,
            adUnitId = adUnitId,
            placement = payload,
            config = mockConfig,
        )
    }
}
