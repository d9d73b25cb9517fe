// Stand-in for LevelPlay's ad info (com.unity3d.mediation.LevelPlayAdInfo).
package com.unity3d.mediation;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;
    private final String auctionId;
    private final String adNetwork;
    private final double revenue;
    private String placementName;

    LevelPlayAdInfo(String adUnitId, String adFormat, String auctionId, String adNetwork, double revenue) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    /**
     * Gives the auction id here, unlike LevelPlay, which reports the creative's own id.
     */
    public String getCreativeId() {
        return auctionId;
    }

    public String getPlacementName() {
        return placementName;
    }

    /** The placement the ad is shown for. */
    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public String getSegmentName() {
        return null;
    }

    public double getRevenue() {
        return revenue;
    }
}
