// Stand-in for what Google Mobile Ads' fullscreen ads share (no class of the SDK): a served ad shown once on an
// activity; it reports show, impression and its paid value; the user closes it after watching (a rewarded video
// plays out), which dismisses it.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    /** How long the creative stays on screen before the user closes it. */
    public static final long INTERSTITIAL_MS = 5000;
    public static final long REWARDED_MS = 15000;
    private final long playMs;
    private final ResponseInfo responseInfo;
    private final AdValue value;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAd(Object fill, long playMs) {
        this.playMs = playMs;
        this.responseInfo = ((AdMobServer.Fill) fill).responseInfo;
        this.value = ((AdMobServer.Fill) fill).value;
    }

    protected static void serve(String adUnitId, AdRequest request, double formatEcpm,
                                java.util.function.Function<Object, ? extends FullScreenAd> create,
                                AdLoadCallback<FullScreenAd> callback) {
        AdMobServer.fill(adUnitId, request, formatEcpm, fill -> callback.onAdLoaded(create.apply(fill)), callback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void showOn(Activity activity) {
        AdMobServer.MAIN.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown || activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 4, shown ? "The ad has already been shown." : "The activity is unavailable."));
                }
                return;
            }
            shown = true;
            AdMobServer.MAIN.postDelayed(this::close, playMs);
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(value);
            }
        });
    }

    /** Runs when the user closes the ad, before the dismissal is reported. */
    protected void onClose() {
    }

    /** The user closes the ad. */
    private void close() {
        onClose();
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
