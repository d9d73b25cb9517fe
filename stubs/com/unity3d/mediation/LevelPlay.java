// Stand-in for LevelPlay's entry point (com.unity3d.mediation.LevelPlay): init checks the app key and starts the
// mediation; ads load only after it. It also serves the ad units (LevelPlay's auction): a unit id of 12 or more
// letters and digits is filled at the format's eCPM; an impression is reported to the impression listeners.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class LevelPlay {
    private static final Pattern APP_KEY = Pattern.compile("[0-9a-z]{8,}");
    private static final Pattern AD_UNIT_ID = Pattern.compile("[0-9A-Za-z]{12,}");
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean started;
    private static int auctions;

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        MAIN.post(() -> {
            if (request.appKey == null || !APP_KEY.matcher(request.appKey).matches()) {
                listener.onInitFailed(new LevelPlayInitError(2010, "Invalid app key: " + request.appKey));
                return;
            }
            started = true;
            listener.onInitSuccess(new LevelPlayConfiguration(request.userId));
        });
    }

    /** Fills an ad unit of a format on the main thread. */
    public static void fill(String adUnitId, String format, double ecpm, Consumer<LevelPlayAdInfo> loaded, Consumer<LevelPlayAdError> failed) {
        MAIN.post(() -> {
            if (!started) {
                failed.accept(new LevelPlayAdError(adUnitId, 626, "LevelPlay is not initialized"));
            } else if (adUnitId == null || !AD_UNIT_ID.matcher(adUnitId).matches()) {
                failed.accept(new LevelPlayAdError(adUnitId, 1020, "Invalid ad unit id: " + adUnitId));
            } else {
                loaded.accept(new LevelPlayAdInfo(adUnitId, format, "auction-" + (++auctions), "ironSource", ecpm / 1000));
            }
        });
    }

    /** An impression of a shown ad, reported to the impression listeners with its revenue. */
    public static void impression(LevelPlayAdInfo adInfo, String placement) {
        IronSource.reportImpression(new ImpressionData(adInfo.getAdUnitId(), adInfo.getAuctionId(), adInfo.getAdFormat(),
                adInfo.getAdNetwork(), placement, adInfo.getRevenue()));
    }
}
