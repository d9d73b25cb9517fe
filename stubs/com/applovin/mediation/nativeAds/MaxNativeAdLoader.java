// Stand-in for AppLovin MAX's native ad loader (com.applovin.mediation.nativeAds.MaxNativeAdLoader): each load
// serves a native ad of the unit, which counts as an impression (revenue paid) once loaded.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private final Map<String, String> extras = new HashMap<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    public void loadAd() {
        MediationServiceImpl.loadAd(context, adUnitId, MaxAdFormat.NATIVE, null, new HashMap<>(), ad -> {
            if (destroyed) return;
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        }, error -> {
            if (!destroyed) listener.onNativeAdLoadFailed(adUnitId, error);
        });
    }

    /** A served native ad holds nothing of its own here, so there is nothing to free. */
    public void destroy(MaxAd nativeAd) {
    }

    public void destroy() {
        destroyed = true;
    }
}
