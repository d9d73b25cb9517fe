// Stand-in for AppLovin MAX's fullscreen ad engine (com.applovin.impl.mediation.ads.MaxFullscreenAdImpl), behind MaxInterstitialAd and MaxRewardedAd.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxRewardImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxFullscreenAdImpl {
    /** How long the stand-in's creative stays on screen before the user closes it (a rewarded video plays out). */
    public static final long INTERSTITIAL_MS = 5000;
    public static final long REWARDED_MS = 15000;

    private static MaxFullscreenAdImpl showing;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Context context;
    private Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> localExtras = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdImpl ad;
    private boolean loading;
    private boolean destroyed;

    /** The context loads; an activity given here is also where showAd(placement) shows. */
    public MaxFullscreenAdImpl(String adUnitId, MaxAdFormat format, Context context) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    private final Map<String, String> extras = new HashMap<>();

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtras.put(key, value);
    }

    /** A load while one is running does nothing; while an ad is ready, it is reported loaded again. */
    public void loadAd() {
        MaxAdImpl ready = ad;
        if (ready != null) {
            main.post(() -> listener.onAdLoaded(ready));
        }
        if (loading || ready != null || destroyed) {
            return;
        }
        loading = true;
        MediationServiceImpl.loadAd(context, adUnitId, format, null, localExtras, loaded -> {
            loading = false;
            if (!destroyed) {
                ad = loaded;
                listener.onAdLoaded(loaded);
            }
        }, error -> {
            loading = false;
            if (!destroyed) {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    /** One fullscreen ad shows at a time; the ad is used up when the user closes it. */
    public void showAd(String placement) {
        MaxAdImpl shown = ad;
        if (showing != null && showing.context.getApplicationContext() != context.getApplicationContext()) {
            showing = null; // left from an earlier run of the application
        }
        if (shown == null || showing != null || activity == null) {
            main.post(() -> listener.onAdDisplayFailed(shown, new MaxErrorImpl(
                    shown == null ? MaxErrorCode.FULLSCREEN_AD_NOT_READY : MaxErrorCode.FULLSCREEN_AD_ALREADY_SHOWING,
                    shown == null ? "Ad not ready" : "Another fullscreen ad is showing")));
            return;
        }
        ad = null;
        showing = this;
        shown.setPlacement(placement);
        main.post(() -> {
            listener.onAdDisplayed(shown);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
        });
        main.postDelayed(() -> {
            if (format == MaxAdFormat.REWARDED && listener instanceof MaxRewardedAdListener) {
                ((MaxRewardedAdListener) listener).onUserRewarded(shown, new MaxRewardImpl("", 0));
            }
            showing = null;
            listener.onAdHidden(shown);
        }, format == MaxAdFormat.REWARDED ? REWARDED_MS : INTERSTITIAL_MS);
    }

    /** Shows on the given activity. */
    public void showAd(String placement, Activity activity) {
        this.activity = activity;
        showAd(placement);
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
