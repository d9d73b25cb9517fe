// Stand-in for AppLovin MAX's ad formats (com.applovin.mediation.MaxAdFormat).
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    /** The adaptive size of the format on this device: the banner is 50 dp high (90 dp on tablets) across the width. */
    public com.applovin.sdk.AppLovinSdkUtils.Size getAdaptiveSize(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        if (this == MREC) {
            return new com.applovin.sdk.AppLovinSdkUtils.Size(300, 250);
        }
        return new com.applovin.sdk.AppLovinSdkUtils.Size(widthDp, com.applovin.sdk.AppLovinSdkUtils.isTablet(context) ? 90 : 50);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MaxAdFormat{label=" + label + "}";
    }
}
