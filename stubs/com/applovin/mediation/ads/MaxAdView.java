// Stand-in for AppLovin MAX's banner and MREC view (com.applovin.mediation.ads.MaxAdView).
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.impl.mediation.MaxAdImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, Object> localExtras = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private MaxAdImpl ad;
    private boolean destroyed;
    private final Map<String, String> extras = new HashMap<>();
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.format = format;
        // A tap on a loaded creative is the ad's click.
        setOnClickListener(v -> {
            if (ad != null && listener != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    /** A view whose format is the banner's. */
    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public void setExtraParameter(String key, String value) {
        extras.put(key, value);
    }

    /** Auto-refresh loads a new creative each refresh interval; the stand-in serves one creative per load. */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtras.put(key, value);
    }

    /** Each load fills the view with a new creative, which counts as an impression (revenue paid). */
    public void loadAd() {
        MediationServiceImpl.loadAd(getContext(), adUnitId, format, placement, localExtras, loaded -> {
            if (destroyed) {
                return;
            }
            ad = loaded;
            listener.onAdLoaded(loaded);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(loaded);
            }
        }, error -> {
            if (!destroyed) {
                listener.onAdLoadFailed(adUnitId, error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
    }
}
