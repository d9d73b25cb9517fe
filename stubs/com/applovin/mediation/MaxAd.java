// Stand-in for AppLovin MAX's loaded ad (com.applovin.mediation.MaxAd).
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getNetworkPlacement();

    String getCreativeId();

    String getAdReviewCreativeId();

    String getPlacement();

    double getRevenue();
}
