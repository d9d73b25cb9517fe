/*
 * A Function0 whose kind field picks what invoke does. Kind 0 shows a loaded MAX interstitial from
 * the adapter in first on the activity in second, using the placement from the params in third,
 * logs the outcome and returns it. Any other kind passes first, second and third to a static call
 * and returns its result. The three object fields therefore change meaning with kind.
 */
package guru.ads.fusion.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.ogury.ad.internal.v_2;

import interstitialshow.InterstitialShowParams;

import kotlin.jvm.functions.Function0;

public final class ShowAdAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ShowAdAction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Show the MAX interstitial if it is loaded
                MaxInterstitialAdapter adapter = (MaxInterstitialAdapter) this.first;
                MaxInterstitialAd maxInterstitialAd = adapter.interstitialAd;
                boolean z = false;
                if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
                    InterstitialShowParams interstitialShowParams = (InterstitialShowParams) this.third;
                    // Null params mean a null placement.
                    maxInterstitialAd.showAd(interstitialShowParams != null ? interstitialShowParams.placement : null, (Activity) this.second);
                    z = true;
                }
                adapter.log("show result: " + z);
                return z;
            }
            // Every kind other than 0 lands here.
            default: {
                v_2 config = (v_2) this.second;
                Context context = (Context) this.third;
                return com.ogury.ad.common.a_2.a((com.ogury.ad.common.a_2) this.first, config, context);
            }
        }
    }
}
