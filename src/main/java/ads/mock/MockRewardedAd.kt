package ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.event.LoadRequestError
import ads.load.AdLoadParams
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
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

    override fun destroy(): Boolean {
        // Cleared at once, so show returns false right after destroy.
        loaded = false
        // Queued behind earlier posts, so a pending onAdLoaded still reaches the listener.
        handler.post {
            setListener(null)
        }
        return true
    }

    override fun show(
        activity: Activity,
        request: RewardedShowRequest?,
    ): Boolean {
        // loaded stays true after a show, so a second show works without a reload.
        if (!loaded || activity.isFinishing || activity.isDestroyed) return false
        payload = request?.placement
        // Only a failure of post itself is caught. The notify calls run later on the main thread.
        return runCatching {
            handler.post {
                val event = createEvent()
                notifyAdDisplayed(event)
                notifyAdRevenuePaid(event)
            }
            true
        }.getOrElse { e ->
            logError("show mock rewarded failed", e)
            false
        }
    }

    private fun createEvent(): MockAdEvent {
        return MockAdEvent(
            engineId = engineId,
            adType = AdType.Rewarded,
            adUnitId = adUnitId,
            placement = payload,
        )
    }
}
