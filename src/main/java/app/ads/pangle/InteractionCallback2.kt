/*
 * Receives Pangle's interaction events for one loaded rewarded ad and forwards them to the owning
 * PangleRewardedAd's notify methods. Each handler first asks PangleRewardedAd.findActiveState
 * whether its session id is still current. If it is not, the event is only logged and dropped.
 * Dismissal ends the session by detaching this callback, clearing the owner's state and advancing
 * loadId, so any later events for the same ad count as stale.
 */
package app.ads.pangle

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback
import guru.ads.fusion.core.ErrorCode

class InteractionCallback2(
    private val owner: PangleRewardedAd,
    private val sessionId: Long
) : PAGRewardedAdInteractionCallback() {
    override fun onAdClicked() {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded ad clicked callback")
            return
        }

        owner.logInfo("Pangle rewarded ad was clicked")
        owner.notifyAdClicked(owner.toResult(state))
    }

    override fun onAdDismissed() {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded ad dismissed callback")
            return
        }

        owner.logInfo("Pangle rewarded ad dismissed")
        owner.notifyAdHidden(owner.toResult(state))
        state.ad.setAdInteractionCallback(null)
        // notifyAdHidden runs before this check, so if a listener starts a new load or destroys
        // during it, currentState is no longer this state and the newer state is left untouched.
        if (owner.currentState === state) {
            owner.currentState = null
            // Advancing loadId makes later events from this ad, such as a late revenue report,
            // fail the session check.
            owner.loadId += 1
        }
    }

    override fun onAdReturnRevenue(pagAdEcpmInfo: PAGAdEcpmInfo) {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded ad revenue callback")
            return
        }

        owner.logInfo("Pangle rewarded ad revenue returned")
        // The reported eCPM replaces the bid-win value set on load, so results built from this
        // state afterwards carry it.
        state.revenueInfo = pagAdEcpmInfo
        owner.notifyAdRevenuePaid(owner.toResult(state))
    }

    override fun onAdShowed() {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded ad showed callback")
            return
        }

        owner.logInfo("Pangle rewarded ad recorded an impression")
        owner.notifyAdDisplayed(owner.toResult(state))
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded user earned callback")
            return
        }

        owner.logInfo("Pangle rewarded user earned reward")
        owner.notifyRewarded(owner.toResult(state), ErrorCode { rewardItem.rewardAmount })
    }

    /**
     * A failed reward is only logged; no listener is notified and the session stays open.
     */
    override fun onUserEarnedRewardFail(pagErrorModel: PAGErrorModel) {
        val state = PangleRewardedAd.Companion.findActiveState(owner, sessionId)
        if (state == null) {
            owner.logInfo("Ignoring stale Pangle rewarded user earned fail callback")
            return
        }

        owner.logDebug("Pangle reward callback failed: code=${pagErrorModel.errorCode}, message=${pagErrorModel.errorMessage}")
    }
}
