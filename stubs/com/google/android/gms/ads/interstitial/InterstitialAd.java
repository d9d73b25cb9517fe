// Stand-in for Google Mobile Ads' interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(Object fill) {
        super(fill, INTERSTITIAL_MS);
    }

    /**
     * The context is ignored here, and every interstitial gets a fixed eCPM of 6.0, unlike the
     * SDK.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        serve(adUnitId, request, 6.0, InterstitialAd::new, new AdLoadCallback<FullScreenAd>() {
            @Override
            public void onAdLoaded(FullScreenAd ad) {
                callback.onAdLoaded((InterstitialAd) ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public void show(Activity activity) {
        showOn(activity);
    }
}
