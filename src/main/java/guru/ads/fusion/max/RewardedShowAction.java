package guru.ads.fusion.max;

import android.app.Activity;

import com.applovin.mediation.ads.MaxRewardedAd;

import kotlin.jvm.functions.Function0;

import ads.rewarded.RewardedShowRequest;

/**
 * Shows the rewarded ad when invoked and returns true only if showAd was called.
 */
public final class RewardedShowAction implements Function0 {
    public final MaxRewardedAdapter adHost;
    public final RewardedShowRequest adData;
    public final Activity activity;

    public RewardedShowAction(MaxRewardedAdapter maxRewardedAdapter, RewardedShowRequest rewardedShowRequest, Activity activity) {
        this.adHost = maxRewardedAdapter;
        this.adData = rewardedShowRequest;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MaxRewardedAdapter adapter = this.adHost;
        MaxRewardedAd maxRewardedAd = adapter.rewardedAd;
        boolean z = false;
        // A missing or unready ad is skipped, not waited for; the outcome is logged in both cases.
        if (maxRewardedAd != null && maxRewardedAd.isReady()) {
            RewardedShowRequest rewardedShowRequest = this.adData;
            // Without a request the ad shows with a null placement.
            maxRewardedAd.showAd(rewardedShowRequest != null ? rewardedShowRequest.getPlacement() : null, this.activity);
            z = true;
        }
        adapter.log("show result: " + z);
        return z;
    }
}
