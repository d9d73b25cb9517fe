// Stand-in for AppLovin MAX's interstitial ad (com.applovin.mediation.ads.MaxInterstitialAd).
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.mediation.MaxAdFormat;

public class MaxInterstitialAd extends MaxFullscreenAdImpl {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.INTERSTITIAL, context);
    }
}
