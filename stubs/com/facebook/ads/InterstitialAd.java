// Stand-in for Audience Network's interstitial ad (com.facebook.ads.InterstitialAd).
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BidAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId, INTERSTITIAL_MS);
    }

    public InterstitialLoadAdConfig.Builder buildLoadAdConfig() {
        return new InterstitialLoadAdConfig.Builder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        // Only a won, unused bid loads here, and a config without a bid ends in a no-fill error,
        // while Audience Network itself also loads a placement without a bid.
        load(config.listener, config.bid);
    }

    public ShowConfig.Builder buildShowAdConfig() {
        return new ShowConfig.Builder();
    }

    public boolean show(ShowConfig config) {
        return showNow();
    }

    @Override
    protected void onShown() {
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
    }

    @Override
    protected void onClosed() {
        ((InterstitialAdListener) listener).onInterstitialDismissed(this);
    }

    /** How an interstitial loads: its listener and bid. */
    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;
        final String bid;

        InterstitialLoadAdConfig(InterstitialAdListener listener, String bid) {
            this.listener = listener;
            this.bid = bid;
        }

        public static class Builder {
            private InterstitialAdListener listener;
            private String bid;

            public Builder withAdListener(InterstitialAdListener listener) {
                this.listener = listener;
                return this;
            }

            public Builder withBid(String bid) {
                this.bid = bid;
                return this;
            }

            public InterstitialLoadAdConfig build() {
                return new InterstitialLoadAdConfig(listener, bid);
            }
        }
    }

    /** How an interstitial shows. */
    public static class ShowConfig {
        public static class Builder {
            public ShowConfig build() {
                return new ShowConfig();
            }
        }
    }
}
