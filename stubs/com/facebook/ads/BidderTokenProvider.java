// Stand-in for Audience Network's bidder token (com.facebook.ads.BidderTokenProvider): a token naming the app install.
package com.facebook.ads;

import android.content.Context;

public final class BidderTokenProvider {
    private BidderTokenProvider() {
    }

    public static String getBidderToken(Context context) {
        return "token-" + context.getPackageName();
    }
}
