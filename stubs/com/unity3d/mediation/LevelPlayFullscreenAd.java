// Stand-in for what LevelPlay's fullscreen ads share (no class of the SDK): a filled ad shown once on an activity;
// it reports display and its impression; the user closes it after watching (a rewarded video plays out).
package com.unity3d.mediation;

import android.app.Activity;

public abstract class LevelPlayFullscreenAd {
    /** How long the creative stays on screen before the user closes it. */
    public static final long INTERSTITIAL_MS = 5000;
    public static final long REWARDED_MS = 15000;
    private final long playMs;
    private final String adUnitId;
    private final String format;
    private final double ecpm;
    private LevelPlayAdInfo loaded;

    protected LevelPlayFullscreenAd(String adUnitId, String format, double ecpm, long playMs) {
        this.playMs = playMs;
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
            if (info == null || activity == null || activity.isFinishing()) {
                onDisplayFailed(new LevelPlayAdError(adUnitId, 509, info == null ? "No ads to show" : "Can't show the ad now"), info);
                return;
            }
            loaded = null;
            info.setPlacementName(placementName);
            onShown(info);
            LevelPlay.impression(info, placementName);
            LevelPlay.MAIN.postDelayed(() -> onClosed(info), playMs);
        });
    }

    protected abstract void onLoaded(LevelPlayAdInfo info);

    protected abstract void onLoadFailed(LevelPlayAdError error);

    protected abstract void onShown(LevelPlayAdInfo info);

    protected abstract void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info);

    protected abstract void onClosed(LevelPlayAdInfo info);
}
