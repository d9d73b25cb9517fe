// Stand-in for what LevelPlay's fullscreen ads share (no class of the SDK): a filled ad shown once on an activity;
// it reports display and its impression, and the user's close ends it.
package com.unity3d.mediation;

import android.app.Activity;

public abstract class LevelPlayFullscreenAd {
    private static LevelPlayFullscreenAd onScreen;
    private final String adUnitId;
    private final String format;
    private final double ecpm;
    private LevelPlayAdInfo loaded;

    protected LevelPlayFullscreenAd(String adUnitId, String format, double ecpm) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.ecpm = ecpm;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        LevelPlay.fill(adUnitId, format, ecpm, info -> {
            loaded = info;
            onLoaded(info);
        }, this::onLoadFailed);
    }

    public boolean isAdReady() {
        return loaded != null;
    }

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo info = loaded;
        LevelPlay.MAIN.post(() -> {
            if (info == null || activity == null || activity.isFinishing() || onScreen != null) {
                onDisplayFailed(new LevelPlayAdError(adUnitId, 509, info == null ? "No ads to show" : "Can't show the ad now"), info);
                return;
            }
            loaded = null;
            info.setPlacementName(placementName);
            onScreen = this;
            onShown(info);
            LevelPlay.impression(info, placementName);
            shownInfo = info;
        });
    }

    private LevelPlayAdInfo shownInfo;

    /** The user closes the fullscreen ad on screen. */
    public static void closeShowing() {
        LevelPlayFullscreenAd ad = onScreen;
        if (ad != null) {
            onScreen = null;
            LevelPlay.MAIN.post(() -> ad.onClosed(ad.shownInfo));
        }
    }

    protected abstract void onLoaded(LevelPlayAdInfo info);

    protected abstract void onLoadFailed(LevelPlayAdError error);

    protected abstract void onShown(LevelPlayAdInfo info);

    protected abstract void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info);

    protected abstract void onClosed(LevelPlayAdInfo info);
}
