// Stand-in for LevelPlay's interstitial ad (com.unity3d.mediation.interstitial.LevelPlayInterstitialAd).
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayFullscreenAd;

public class LevelPlayInterstitialAd extends LevelPlayFullscreenAd {
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) {
        // Fills always use the fixed eCPM 7.0, where LevelPlay's auction sets revenue, and the
        // close comes by itself after INTERSTITIAL_MS.
        super(adUnitId, "INTERSTITIAL", 7.0, INTERSTITIAL_MS);
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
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
        if (listener != null) listener.onAdClosed(info);
    }
}
