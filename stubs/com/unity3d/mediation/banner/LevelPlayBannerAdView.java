// Stand-in for LevelPlay's banner view (com.unity3d.mediation.banner.LevelPlayBannerAdView): loads a creative of its
// unit; once the loaded creative is on screen it is displayed and its impression reported.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private final LevelPlayAdSize size;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loaded;
    private boolean displayed;
    private boolean paused;
    private boolean destroyed;

    public LevelPlayBannerAdView(Context context, String adUnitId, LevelPlayAdSize size) {
        super(context);
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        this(context, adUnitId, LevelPlayAdSize.BANNER);
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean mrec = size == LevelPlayAdSize.MEDIUM_RECTANGLE;
        // Fills always use a fixed eCPM, 1.4 for a medium rectangle and 0.45 otherwise, where
        // LevelPlay's auction sets revenue.
        LevelPlay.fill(adUnitId, mrec ? "MREC" : "BANNER", mrec ? 1.4 : 0.45, info -> {
            if (destroyed) return;
            loaded = info;
            displayed = false;
            if (listener != null) listener.onAdLoaded(info);
            displayWhenVisible();
        }, error -> {
            if (!destroyed && listener != null) listener.onAdLoadFailed(error);
        });
    }

    /**
     * Only sets a flag that nothing reads, because this view never refreshes, unlike LevelPlay's
     * banner, which reloads on its refresh interval.
     */
    public void pauseAutoRefresh() {
        paused = true;
    }

    public void resumeAutoRefresh() {
        paused = false;
        displayWhenVisible();
    }

    public void stopAutoRefresh() {
        paused = true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        displayWhenVisible();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        displayWhenVisible();
    }

    private void displayWhenVisible() {
        post(() -> {
            if (destroyed || displayed || loaded == null || !isAttachedToWindow() || !isShown()) return;
            displayed = true;
            if (listener != null) listener.onAdDisplayed(loaded);
            LevelPlay.impression(loaded, null);
        });
    }
}
