/*
 * Loads and shows one Pangle rewarded ad at a time and reports its lifecycle through
 * RewardedAdBase's notify methods. Each load bumps loadId and passes that value as a session id to
 * a LoadCallback. On success, that callback stores the ad in currentState and attaches an
 * InteractionCallback2 with the same id. Both callbacks drop events whose session no longer
 * matches, so destroy, dismissal, a failed load or a newer load silences older events. show works
 * only after onAdLoaded has set currentState.
 */
package app.ads.pangle

import ad.strategy.SafeBooleanRunner
import ads.load.AdLoadParams
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import android.app.Activity
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class PangleRewardedAd(
    val adConfig: AdConfig,
) : RewardedAdBase(
    engineId = adConfig.engineId,
    adUnitId = adConfig.adUnitId,
    adPlatform = AdPlatform.Pangle
) {
    /**
     * Holds one loaded ad with its session id; revenueInfo starts as the bid-win eCPM, and
     * lastShowRequest supplies the placement reported in results.
     */
    data class State(
        val sessionId: Long,
        val ad: PAGRewardedAd,
        var revenueInfo: PAGAdEcpmInfo? = null,
        var lastShowRequest: RewardedShowRequest? = null
    )

    // Incremented whenever the current ad is dropped, so callbacks from older loads are ignored.
    var loadId = 0L
    /**
     * Null until the current session's onAdLoaded; cleared on load, destroy, dismissal and load
     * failure.
     */
    var currentState: State? = null

    /**
     * Returns true once loadAd is called without throwing; the ad arrives later through
     * LoadCallback, and a thrown exception is logged and yields false.
     */
    override fun load(params: AdLoadParams?): Boolean {
        runCatching {
            logInfo("Preparing to load Pangle rewarded ad")
            val request = PAGRewardedRequest()
            val adSlotId = adConfig.adUnitId
            // A load starts a new session: the held ad is dropped, and callbacks of older loads, or
            // arriving after destroy, dismissal or a failed load, see a different loadId.
            currentState?.ad?.setAdInteractionCallback(null)
            currentState = null
            // For example, with loadId at 3 this session becomes 4, and a pending callback from
            // session 3 now fails its check.
            val sessionId = ++loadId
            val callback = LoadCallback(this, sessionId)
            PAGRewardedAd.loadAd(adSlotId, request, callback)
        }.onFailure { fail ->
            logError("load Pangle rewarded ad failed", fail)
            return false
        }
        return true
    }

    /**
     * Advancing loadId even with no ad held makes a pending load stale, so its onAdLoaded detaches
     * and discards the ad.
     */
    override fun destroy(): Boolean {
        currentState?.ad?.setAdInteractionCallback(null)
        currentState = null
        loadId += 1
        return true
    }

    override fun show(activity: Activity, request: RewardedShowRequest?): Boolean {
        return SafeBooleanRunner.runBoolean(showBlock@{
            val state = currentState
            if (state == null) {
                logError("Attempted to show Pangle rewarded ad without an active handle", null)
                return@showBlock false
            }
            logInfo("Preparing to show Pangle rewarded ad")
            // Stored before showing so results built in the show and click callbacks report this
            // request's placement.
            state.lastShowRequest = request
            state.ad.show(activity)
            true
        }, { fail ->
            logError("show Pangle rewarded ad failed", fail)
        })
    }

    /**
     * Built anew for each notification, so it reflects the state's revenue and show request at
     * that moment.
     */
    fun toResult(
        state: State
    ): PangleAdResult {
        return PangleAdResult(
            engineId = engineId,
            adType = AdType.Rewarded,
            originAd = state.ad,
            ecpmInfo = state.revenueInfo,
            requestId = state.lastShowRequest?.placement,
            adUnitId = adConfig.adUnitId
        )
    }

    class LoadCallback(
        private val owner: PangleRewardedAd,
        private val sessionId: Long
    ) : PAGRewardedAdLoadCallback {
        override fun onAdLoaded(ad: PAGRewardedAd) {
            // A stale ad is detached and not kept, so only the newest session's ad can be shown.
            if (owner.loadId != sessionId) {
                owner.logInfo("Ignoring stale Pangle rewarded ad loaded callback")
                ad.setAdInteractionCallback(null)
                return
            }

            owner.logInfo("Pangle rewarded ad loaded successfully")
            val state = State(sessionId = sessionId, ad = ad)
            owner.currentState = state
            state.revenueInfo = ad.pagRevenueInfo?.winEcpm
            ad.setAdInteractionCallback(InteractionCallback2(owner, sessionId))
            owner.notifyAdLoaded(owner.toResult(state))
        }

        override fun onError(error: PAGErrorModel) {
            if (owner.loadId != sessionId) {
                owner.logInfo("Ignoring stale Pangle rewarded load failure")
                return
            }

            owner.logError("onAdFailedToLoad: code=${error.errorCode}, message=${error.errorMessage}", null)
            owner.notifyLoadFailed(
                LoadFailedInfo(
                    engineId = owner.engineId,
                    adPlatform = AdPlatform.Pangle,
                    adType = AdType.Rewarded,
                    adUnitId = owner.adConfig.adUnitId,
                    error = PangleError(error.errorCode, error.errorMessage),
                    context = null
                )
            )
            // notifyLoadFailed runs first; if a listener started a new load during it, loadId has
            // moved on and the newer session is kept.
            if (owner.loadId == sessionId) {
                owner.currentState?.ad?.setAdInteractionCallback(null)
                owner.currentState = null
                owner.loadId += 1
            }
        }
    }

    companion object {
        @JvmStatic
        fun findActiveState(
            owner: PangleRewardedAd,
            sessionId: Long
        ): State? {
            // Both ids must match: loadId rules out a newer load or destroy, and state.sessionId
            // rules out a state from another session, so loadId 5 with callback session 4 returns
            // null.
            val state = owner.currentState ?: return null
            return if (owner.loadId != sessionId || state.sessionId != sessionId) null else state
        }
    }
}
