// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): the app-instance id and the consent settings.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics instance;
    private final SharedPreferences prefs;

    private FirebaseAnalytics(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.prefs != context.getApplicationContext()
                .getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE)) {
            instance = new FirebaseAnalytics(context);
        }
        return instance;
    }

    /** The id of this app install, made on first use and kept; the task completes off the main thread. */
    public Task<String> getAppInstanceId() {
        return Tasks.call(Executors.newSingleThreadExecutor(), () -> {
            synchronized (prefs) {
                String id = prefs.getString("app_instance_id", null);
                if (id == null) {
                    id = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString("app_instance_id", id).commit();
                }
                return id;
            }
        });
    }

    /**
     * Each setting is only stored as a string under "consent_" and the type's name, and nothing in
     * this class reads it, unlike Firebase, which applies consent to its data collection.
     */
    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<ConsentType, ConsentStatus> e : consentSettings.entrySet()) {
            editor.putString("consent_" + e.getKey().name(), e.getValue().name());
        }
        editor.apply();
    }
}
