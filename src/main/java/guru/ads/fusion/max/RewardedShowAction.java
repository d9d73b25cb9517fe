/*
 * Shows the adapter's MAX rewarded ad for the given activity and placement when the ad is loaded
 * and ready, logs whether it was shown, and returns that outcome as the Function0 result.
 */
package guru.ads.fusion.max;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

import kotlin.jvm.functions.Function0;

import ads.rewarded.RewardedShowRequest;

public final class RewardedShowAction implements Function0 {
    public final MaxRewardedAdapter adapter;
    public final RewardedShowRequest request;
    public final Activity activity;

    public RewardedShowAction(MaxRewardedAdapter maxRewardedAdapter, RewardedShowRequest rewardedShowRequest, Activity activity) {
        this.adapter = maxRewardedAdapter;
        this.request = rewardedShowRequest;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MaxRewardedAd maxRewardedAd = adapter.rewardedAd;
        boolean shown = false;
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            // A null request shows the ad with a null placement.
            maxRewardedAd.showAd(request != null ? request.getPlacement() : null, this.activity);
            shown = true;
        }
        adapter.log("show result: " + shown);
        // Returns false without showing when the ad is null or not ready.
        return shown;
    }
}
