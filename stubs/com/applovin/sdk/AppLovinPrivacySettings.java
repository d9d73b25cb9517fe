// Stand-in for AppLovin MAX's privacy settings (com.applovin.sdk.AppLovinPrivacySettings), kept in the app's preferences.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static final String PREFS = "com.applovin.sdk.privacy";

    public static void setHasUserConsent(boolean consent, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("has_user_consent", consent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("has_user_consent", false);
    }
}
