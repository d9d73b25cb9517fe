// Stand-in for what Audience Network's bid-backed fullscreen ads share (no class of the SDK): a load takes the
// payload of a bid that won its auction for this placement (BiddingKit); the ad then shows once and reports its
// impression; the user closes it after watching (a rewarded video plays out).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.facebook.biddingkit.gen.BidWithNotification;

public abstract class BidAd implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long the creative stays on screen before the user closes it. */
    public static final long INTERSTITIAL_MS = 5000;
    public static final long REWARDED_MS = 15000;
    private final long playMs;
    private final String placementId;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    protected AdListener listener;

    protected BidAd(Context context, String placementId, long playMs) {
        this.playMs = playMs;
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed || shown;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    protected void load(AdListener listener, String bid) {
        this.listener = listener;
        MAIN.post(() -> {
            if (destroyed) return;
            BidWithNotification won = BidWithNotification.wonBid(bid);
            if (won == null || !placementId.equals(won.getPlacementId())) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill: the bid did not win for " + placementId));
                return;
            }
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    protected boolean showNow() {
        if (!isAdLoaded() || shown) {
            return false;
        }
        shown = true;
        MAIN.post(() -> {
            if (!destroyed) onShown();
        });
        MAIN.postDelayed(() -> {
            if (!destroyed) onClosed();
        }, playMs);
        return true;
    }

    protected abstract void onShown();

    protected abstract void onClosed();
}
