// Stand-in for IronSource's impression data (com.ironsource.mediationsdk.impressionData.ImpressionData).
package com.ironsource.mediationsdk.impressionData;

/**
 * Holds only six of IronSource's impression fields; the real class also gives country, instance,
 * precision and more.
 */
public class ImpressionData {
    private final String mediationAdUnitId;
    private final String auctionId;
    private final String adFormat;
    private final String adNetwork;
    private final String placement;
    private final Double revenue;

    public ImpressionData(String mediationAdUnitId, String auctionId, String adFormat, String adNetwork, String placement, Double revenue) {
        this.mediationAdUnitId = mediationAdUnitId;
        this.auctionId = auctionId;
        this.adFormat = adFormat;
        this.adNetwork = adNetwork;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getMediationAdUnitId() {
        return mediationAdUnitId;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getPlacement() {
        return placement;
    }

    public Double getRevenue() {
        return revenue;
    }
}
