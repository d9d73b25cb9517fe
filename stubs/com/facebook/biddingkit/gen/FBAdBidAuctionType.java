// Stand-in for BiddingKit's auction types (com.facebook.biddingkit.gen.FBAdBidAuctionType).
package com.facebook.biddingkit.gen;

public enum FBAdBidAuctionType {
    FIRST_PRICE,
    SECOND_PRICE
}
