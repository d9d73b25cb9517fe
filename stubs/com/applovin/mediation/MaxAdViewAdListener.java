// Stand-in for AppLovin MAX's banner and MREC listener (com.applovin.mediation.MaxAdViewAdListener).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    default void onAdExpanded(MaxAd ad) {
    }

    default void onAdCollapsed(MaxAd ad) {
    }
}
