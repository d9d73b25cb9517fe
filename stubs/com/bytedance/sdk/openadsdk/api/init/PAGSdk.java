// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api.init.PAGSdk): its version and whether its
// initialisation succeeded, as the SDK's init reports it.
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGSdk {
    private static final String SDK_VERSION = "1.0.0.0";
    private static volatile boolean initSuccess;

    private PAGSdk() {
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /** The SDK's init records its result here (the mediation SDK's init stand-in calls it). */
    public static void onInitResult(boolean success) {
        initSuccess = success;
    }
}
