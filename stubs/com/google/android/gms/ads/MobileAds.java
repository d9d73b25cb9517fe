// Stand-in for Google Mobile Ads' entry point (com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static Context initialized;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /** Initializes once per application; the listener is called on the main thread. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Whether the SDK has been started in this process (ad requests fail before). */
    static boolean isStarted() {
        return initialized != null;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static boolean isInitialized(Context context) {
        return initialized == context.getApplicationContext();
    }

    /** The inspector opens once the SDK has started; the listener hears when it closes (or why it could not open). */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(isInitialized(context)
                ? null : new AdInspectorError(AdInspectorError.ERROR_CODE_NOT_INITIALIZED, "Mobile Ads SDK is not initialized")));
    }
}
