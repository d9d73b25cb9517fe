// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView): loads a served ad of its unit,
// and records an impression (with its paid value) once the loaded ad is on screen and not paused.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private AdValue value;
    private boolean paused;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * A second call just overwrites the id here, while the SDK throws IllegalStateException once a
     * unit id is set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Likewise overwritten here, where the SDK throws IllegalStateException once a size is set.
     */
    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        // The eCPM is fixed by size in this stub (1.2 for a medium rectangle, else 0.4), not
        // priced per served ad.
        double ecpm = adSize == AdSize.MEDIUM_RECTANGLE ? 1.2 : 0.4;
        AdMobServer.fill(adUnitId, request, ecpm, fill -> {
            if (destroyed) return;
            responseInfo = fill.responseInfo;
            value = fill.value;
            impressed = false;
            if (adListener != null) adListener.onAdLoaded();
            impressWhenVisible();
        }, error -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(error);
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        impressWhenVisible();
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        onPaidEventListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        impressWhenVisible();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        impressWhenVisible();
    }

    private void impressWhenVisible() {
        AdMobServer.MAIN.post(() -> {
            if (destroyed || impressed || paused || value == null || !isAttachedToWindow() || !isShown()) return;
            impressed = true;
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(value);
        });
    }
}
