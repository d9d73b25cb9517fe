// Stand-in for AppLovin MAX's mediation service (com.applovin.impl.mediation.MediationServiceImpl): the auction behind an ad load.
package com.applovin.impl.mediation;

import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.sdk.AppLovinSdk;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class MediationServiceImpl {
    private static final Pattern AD_UNIT_ID = Pattern.compile("[0-9a-f]{16}");
    private static int creatives;

    /**
     * Loads once the SDK has initialized, on the main thread. A well-formed ad unit id is filled by the AppLovin
     * exchange, or by Amazon when the app passed an Amazon bid; the revenue is the format's price (eCPM / 1000).
     */
    public static void loadAd(Context context, String adUnitId, MaxAdFormat format, String placement,
                              Map<String, Object> localExtras, Consumer<MaxAdImpl> loaded, Consumer<MaxError> failed) {
        AppLovinSdk.getInstance(context).whenInitialized(() -> {
            if (adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
                failed.accept(new MaxErrorImpl(MaxErrorCode.INVALID_AD_UNIT_ID, "Invalid ad unit id: " + adUnitId));
                return;
            }
            String network = localExtras.get("amazon_ad_response") != null ? "APS" : "AppLovin";
            MaxAdImpl ad = new MaxAdImpl(format, adUnitId, network, "creative-" + (++creatives), ecpm(format) / 1000, placement);
            loaded.accept(ad);
        });
    }

    private static double ecpm(MaxAdFormat format) {
        if (format == MaxAdFormat.REWARDED) {
            return 12.0;
        } else if (format == MaxAdFormat.INTERSTITIAL) {
            return 8.0;
        } else if (format == MaxAdFormat.NATIVE) {
            return 4.0;
        } else if (format == MaxAdFormat.MREC) {
            return 1.5;
        }
        return 0.5;
    }
}
