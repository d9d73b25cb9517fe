// Stand-in for BiddingKit's Audience Network bidder (com.facebook.biddingkit.facebook.bidder.FacebookBidder): asks
// the auction for a bid on a placement (a placement id is <app id>_<digits>); the auction bids the format's value
// (eCPM in cents), whatever the floor, on the main thread.
package com.facebook.biddingkit.facebook.bidder;

import android.os.Handler;
import android.os.Looper;
import com.facebook.biddingkit.bidders.BidResponseCallback;
import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FBAdBidAuctionType;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;

public class FacebookBidder implements BidderWithNotifier {
    private static int auctions;
    private final Builder settings;

    private FacebookBidder(Builder settings) {
        this.settings = settings;
    }

    @Override
    public void retrieveBidWithNotificationCompleted(BidResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String placement = settings.placementId;
            if (settings.bidderToken == null || placement == null || !placement.matches(settings.appId + "_[0-9]+")) {
                callback.handleBidResponseFailure("No bid for placement " + placement);
                return;
            }
            // The price here is fixed per format, 900 cents for rewarded video and 500 otherwise,
            // and the floor, timeout, test mode, auction type and other builder settings are never
            // read, whereas a real auction prices each bid from its demand.
            double cents = settings.adFormat == FacebookAdBidFormat.REWARDED_VIDEO ? 900 : 500;
            callback.handleBidResponse(new BidWithNotification(placement, cents, "bid-" + placement + "-" + (++auctions)));
        });
    }

    public static class Builder {
        final String appId;
        final String placementId;
        final FacebookAdBidFormat adFormat;
        final String bidderToken;
        private boolean testMode;
        private FBAdBidAuctionType auctionType = FBAdBidAuctionType.FIRST_PRICE;
        private boolean coppa;
        private boolean limitedDataUse;
        private String platformId;
        private int timeoutMs = 1000;
        private double bidFloor;

        public Builder(String appId, String placementId, FacebookAdBidFormat adFormat, String bidderToken) {
            this.appId = appId;
            this.placementId = placementId;
            this.adFormat = adFormat;
            this.bidderToken = bidderToken;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setAuctionType(FBAdBidAuctionType auctionType) {
            this.auctionType = auctionType;
            return this;
        }

        public Builder setCoppa(boolean coppa) {
            this.coppa = coppa;
            return this;
        }

        public Builder setLimitedDataUse(boolean limitedDataUse) {
            this.limitedDataUse = limitedDataUse;
            return this;
        }

        public Builder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setBidFloor(double bidFloor) {
            this.bidFloor = bidFloor;
            return this;
        }

        public BidderWithNotifier buildWithNotifier() {
            return new FacebookBidder(this);
        }
    }
}
