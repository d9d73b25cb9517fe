// Stand-in for Amazon APS's registration (com.amazon.device.ads.AdRegistration).
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidVersions;
    private static MRAIDPolicy mraidPolicy;
    private static boolean geoLocation;
    private static boolean logging;

    private final String appId;
    private final Context context;

    private AdRegistration(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static synchronized AdRegistration getInstance(String appId, Context context) {
        if (instance == null || !instance.appId.equals(appId) || instance.context != context.getApplicationContext()) {
            instance = new AdRegistration(appId, context);
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * These setters only store their argument, which nothing here reads; the real SDK applies them
     * to later ad requests.
     */
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void useGeoLocation(boolean enabled) {
        geoLocation = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }
}
