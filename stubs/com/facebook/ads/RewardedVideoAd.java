// Stand-in for Audience Network's rewarded video (com.facebook.ads.RewardedVideoAd): the video completes when the
// user closes it after watching.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BidAd {
    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId, REWARDED_MS);
    }

    public RewardedVideoLoadAdConfig.Builder buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig.Builder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        // A load without a won bid ends in no fill here, whereas Audience Network also loads a
        // rewarded video without a bid.
        load(config.listener, config.bid);
    }

    public boolean show() {
        return showNow();
    }

    @Override
    protected void onShown() {
        listener.onLoggingImpression(this);
    }

    @Override
    protected void onClosed() {
        ((RewardedVideoAdListener) listener).onRewardedVideoCompleted();
        ((RewardedVideoAdListener) listener).onRewardedVideoClosed();
    }

    /** How a rewarded video loads: its listener and bid. */
    public static class RewardedVideoLoadAdConfig {
        final RewardedVideoAdListener listener;
        final String bid;

        RewardedVideoLoadAdConfig(RewardedVideoAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }

        public static class Builder {
            private RewardedVideoAdListener listener;
            private String bid;

            public Builder withAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder withBid(String bid) {
                this.bid = bid;
                return this;
            }

            public RewardedVideoLoadAdConfig build() {
                return new RewardedVideoLoadAdConfig(listener, bid);
            }
        }
    }
}
