// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds): the ad inspector opens only once the SDK has started.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static final int ERROR_CODE_NOT_INITIALIZED = 0;
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(
                initialized ? null : new AdInspectorError(ERROR_CODE_NOT_INITIALIZED, "Mobile Ads SDK is not initialized")));
    }
}
