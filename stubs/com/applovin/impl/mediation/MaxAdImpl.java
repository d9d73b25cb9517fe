// Stand-in for AppLovin MAX's loaded ad (com.applovin.impl.mediation.MaxAdImpl): what the stand-in's auction filled.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;

public class MaxAdImpl implements MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName;
    private final String creativeId;
    private final double revenue;
    private String placement;

    MaxAdImpl(MaxAdFormat format, String adUnitId, String networkName, String creativeId, double revenue, String placement) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.creativeId = creativeId;
        this.revenue = revenue;
        this.placement = placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String getNetworkPlacement() {
        // Gives the MAX ad unit id, where the real SDK gives the winning network's own placement
        // id.
        return adUnitId;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getAdReviewCreativeId() {
        return creativeId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }
}
