// Stand-in for Pangle's fullscreen ad (com.bytedance.sdk.openadsdk.api.PangleAd): a slot's filled ad, shown once
// on an activity, which then reports show, revenue and (on close) dismissal through the subclass's callback.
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
    protected final String slotId;
    private final PAGRevenueInfo revenueInfo;
    private boolean shown;
    /** The activity the ad was shown on; closing the ad dismisses it. */
    protected Activity showingOn;

    protected PangleAd(String slotId, double ecpm) {
        this.slotId = slotId;
        this.revenueInfo = new PAGRevenueInfo(new PAGAdEcpmInfo("pangle", slotId, String.valueOf(ecpm / 1000)));
    }

    public PAGRevenueInfo getPagRevenueInfo() {
        return revenueInfo;
    }

    /** Fills a well-formed numeric slot id on the main thread; any other id fails with Pangle's code 40006. */
    protected static <T> void fill(String slotId, java.util.function.Supplier<T> ad, java.util.function.Consumer<T> loaded,
                                   java.util.function.Consumer<PAGErrorModel> failed) {
        MAIN.post(() -> {
            if (slotId == null || !SLOT_ID.matcher(slotId).matches()) {
                failed.accept(new PAGErrorModel(40006, "invalid slot id: " + slotId));
            } else {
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
            showingOn = activity;
            onScreen = this;
            onShowed(revenueInfo.getWinEcpm());
        });
    }

    private static PangleAd onScreen;

    /** The user closes the ad on screen (the close button of its screen). */
    public static void closeShowing() {
        PangleAd ad = onScreen;
        if (ad != null) {
            onScreen = null;
            ad.showingOn = null;
            MAIN.post(ad::onDismissed);
        }
    }

    protected abstract void onShowed(PAGAdEcpmInfo revenue);

    protected abstract void onShowFailed(PAGErrorModel error);

    protected abstract void onDismissed();
}
