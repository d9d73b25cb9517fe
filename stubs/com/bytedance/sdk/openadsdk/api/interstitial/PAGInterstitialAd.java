// Stand-in for Pangle's interstitial ad (com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public class PAGInterstitialAd extends PangleAd {
    private PAGInterstitialAdInteractionCallback callback;

    private PAGInterstitialAd(String slotId) {
        super(slotId, 9.0, INTERSTITIAL_MS);
    }

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        // The request argument is never read in this stub, unlike Pangle, whose loadAd takes the
        // request's settings into the load.
        fill(slotId, "Interstitial", () -> new PAGInterstitialAd(slotId), callback::onAdLoaded, callback::onError);
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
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
        if (callback != null) callback.onAdDismissed();
    }
}
