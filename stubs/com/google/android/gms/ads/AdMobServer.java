// Stand-in for the Google Mobile Ads ad server (no class of the SDK): fills a request on the main thread. A unit id of
// the form ca-app-pub-<16 digits>/<10 digits> is filled; a request targeted at a floor ("floor" = eCPM) is served by
// the mediation group "floor_<eCPM>" at that eCPM, any other by "AdMob (default)" at the format's eCPM.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class AdMobServer {
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-[0-9]{16}/[0-9]{10}");
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int responses;

    private AdMobServer() {
    }

    /** The served response and the value of one impression of it. */
    static final class Fill {
        final ResponseInfo responseInfo;
        final AdValue value;

        Fill(ResponseInfo responseInfo, AdValue value) {
            this.responseInfo = responseInfo;
            this.value = value;
        }
    }

    static void fill(String adUnitId, AdRequest request, double formatEcpm, Consumer<Fill> loaded, Consumer<LoadAdError> failed) {
        MAIN.post(() -> {
            if (!MobileAds.isStarted()) {
                failed.accept(new LoadAdError(AdRequestErrorCodes.INTERNAL_ERROR, "Mobile Ads SDK is not initialized"));
                return;
            }
            if (adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
                failed.accept(new LoadAdError(AdRequestErrorCodes.INVALID_REQUEST, "Invalid ad unit id: " + adUnitId));
                return;
            }
            String floor = request == null ? null : request.getCustomTargeting().getString("floor");
            double ecpm = formatEcpm;
            String group = "AdMob (default)";
            if (floor != null) {
                ecpm = Double.parseDouble(floor);
                group = "floor_" + floor;
            }
            Bundle extras = new Bundle();
            extras.putString("mediation_group_name", group);
            ResponseInfo info = new ResponseInfo("response-" + (++responses), "com.google.ads.mediation.admob.AdMobAdapter", extras);
            loaded.accept(new Fill(info, new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", Math.round(ecpm * 1000))));
        });
    }

    /** The error codes of a failed request. */
    static final class AdRequestErrorCodes {
        static final int INTERNAL_ERROR = 0;
        static final int INVALID_REQUEST = 1;
    }
}
