// Stand-in for BiddingKit's bidder (com.facebook.biddingkit.bidders.BidderWithNotifier).
package com.facebook.biddingkit.bidders;

public interface BidderWithNotifier {
    void retrieveBidWithNotificationCompleted(BidResponseCallback callback);
}
