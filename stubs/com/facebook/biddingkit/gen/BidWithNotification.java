// Stand-in for BiddingKit's bid (com.facebook.biddingkit.gen.BidWithNotification): the price (eCPM in cents) and
// payload of a placement's bid; the app tells the auction whether it won. Audience Network loads only a won bid,
// once.
package com.facebook.biddingkit.gen;

import java.util.ArrayList;
import java.util.List;

public class BidWithNotification {
    private static final List<BidWithNotification> bids = new ArrayList<>();
    private final String placementId;
    private final double price;
    private final String payload;
    private String outcome;
    private boolean used;

    public BidWithNotification(String placementId, double price, String payload) {
        this.placementId = placementId;
        this.price = price;
        this.payload = payload;
        synchronized (bids) {
            bids.add(this);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        outcome = "win";
    }

    public void notifyLoss() {
        outcome = "loss";
    }

    /** "win" or "loss" once the app has told the auction; null before. */
    public String getOutcome() {
        return outcome;
    }

    /** The bids made in this process, oldest first. */
    public static List<BidWithNotification> bids() {
        synchronized (bids) {
            return new ArrayList<>(bids);
        }
    }

    /** The won, unused bid of a payload (now used), else null. */
    public static BidWithNotification wonBid(String payload) {
        synchronized (bids) {
            for (BidWithNotification bid : bids) {
                if (bid.payload.equals(payload) && "win".equals(bid.outcome) && !bid.used) {
                    bid.used = true;
                    return bid;
                }
            }
        }
        return null;
    }
}
