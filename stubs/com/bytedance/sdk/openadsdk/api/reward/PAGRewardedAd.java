// Stand-in for Pangle's rewarded ad (com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd): the reward is earned
// when the user closes the ad after watching it.
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGRewardedAd extends PangleAd {
    private PAGRewardedAdInteractionCallback callback;

    private PAGRewardedAd(String slotId) {
        super(slotId, 14.0, REWARDED_MS);
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadCallback callback) {
        fill(slotId, "Rewarded", () -> new PAGRewardedAd(slotId), callback::onAdLoaded, callback::onError);
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onShowed(PAGAdEcpmInfo revenue) {
        if (callback != null) {
            callback.onAdShowed();
            callback.onAdReturnRevenue(revenue);
        }
    }

    @Override
    protected void onShowFailed(PAGErrorModel error) {
        if (callback != null) callback.onAdShowFailed(error);
    }

    @Override
    protected void onDismissed() {
        if (callback != null) {
            // Pangle takes a reward's amount and name from the slot's reward settings, but here
            // every reward is 1 "reward".
            callback.onUserEarnedReward(new PAGRewardItem(1, "reward"));
            callback.onAdDismissed();
        }
    }
}
