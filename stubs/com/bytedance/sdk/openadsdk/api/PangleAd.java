// Stand-in for Pangle's fullscreen ad (com.bytedance.sdk.openadsdk.api.PangleAd): a slot's filled ad, shown once
// on an activity, which then reports show and revenue; the user closes it after watching (a rewarded video plays
// out), which dismisses it, all through the subclass's callback.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;
import java.util.regex.Pattern;

public abstract class PangleAd {
    private static final Pattern SLOT_ID = Pattern.compile("[0-9]{6,}");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long the creative stays on screen before the user closes it. */
    public static final long INTERSTITIAL_MS = 5000;
    public static final long REWARDED_MS = 15000;
    protected final String slotId;
    private final long playMs;
    private final PAGRevenueInfo revenueInfo;
    private boolean shown;

    protected PangleAd(String slotId, double ecpm, long playMs) {
        this.slotId = slotId;
        this.playMs = playMs;
        this.revenueInfo = new PAGRevenueInfo(new PAGAdEcpmInfo("pangle", slotId, String.valueOf(ecpm / 1000)));
    }

    public PAGRevenueInfo getPagRevenueInfo() {
        return revenueInfo;
    }

    /** Fills a well-formed numeric slot id on the main thread; any other id fails with Pangle's code 40006. */
    protected static <T> void fill(String slotId, String adType, java.util.function.Supplier<T> ad, java.util.function.Consumer<T> loaded,
                                   java.util.function.Consumer<PAGErrorModel> failed) {
        MAIN.post(() -> {
            if (slotId == null || !SLOT_ID.matcher(slotId).matches()) {
                failed.accept(new PAGErrorModel(40006, "invalid slot id: " + slotId));
            } else {
                com.bytedance.sdk.openadsdk.api.init.PAGMSdk.recordSlot(slotId, adType);
                loaded.accept(ad.get());
            }
        });
    }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (shown || activity == null || activity.isFinishing()) {
                onShowFailed(new PAGErrorModel(40050, shown ? "ad already shown" : "activity unavailable"));
                return;
            }
            shown = true;
            MAIN.postDelayed(this::close, playMs);
            onShowed(revenueInfo.getWinEcpm());
        });
    }

    /** The user closes the ad (the close button of its screen). */
    private void close() {
        onDismissed();
    }

    protected abstract void onShowed(PAGAdEcpmInfo revenue);

    protected abstract void onShowFailed(PAGErrorModel error);

    protected abstract void onDismissed();
}
