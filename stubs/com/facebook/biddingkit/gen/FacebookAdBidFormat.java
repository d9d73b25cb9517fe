// Stand-in for BiddingKit's Audience Network formats (com.facebook.biddingkit.gen.FacebookAdBidFormat).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50,
    INTERSTITIAL,
    REWARDED_VIDEO
}
