// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static Context initialized;

    /** Initializes once per application; the listener is called on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    public static boolean isInitialized(Context context) {
        return initialized == context.getApplicationContext();
    }
}
