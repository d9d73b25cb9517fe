// Stand-in for Pangle's rewarded load callback (com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadCallback).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGRewardedAdLoadCallback {
    void onAdLoaded(PAGRewardedAd ad);

    void onError(PAGErrorModel error);
}
