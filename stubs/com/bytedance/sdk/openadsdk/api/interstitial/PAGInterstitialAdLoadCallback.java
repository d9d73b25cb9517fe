// Stand-in for Pangle's interstitial load callback (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGInterstitialAdLoadCallback {
    void onAdLoaded(PAGInterstitialAd ad);

    void onError(PAGErrorModel error);
}
