// Stand-in for LevelPlay's rewarded ad (com.unity3d.mediation.rewarded.LevelPlayRewardedAd): the reward is earned
// when the user closes the ad after watching it.
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayFullscreenAd;

public class LevelPlayRewardedAd extends LevelPlayFullscreenAd {
    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId, "REWARDED", 11.0, REWARDED_MS);
    }

    public void setListener(LevelPlayRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(LevelPlayAdInfo info) {
        if (listener != null) listener.onAdLoaded(info);
    }

    @Override
    protected void onLoadFailed(LevelPlayAdError error) {
        if (listener != null) listener.onAdLoadFailed(error);
    }

    @Override
    protected void onShown(LevelPlayAdInfo info) {
        if (listener != null) listener.onAdDisplayed(info);
    }

    @Override
    protected void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        if (listener != null) listener.onAdDisplayFailed(error, info);
    }

    @Override
    protected void onClosed(LevelPlayAdInfo info) {
        if (listener != null) {
            listener.onAdRewarded(new LevelPlayReward("reward", 1), info);
            listener.onAdClosed(info);
        }
    }
}
