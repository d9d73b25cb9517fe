// Stand-in for Google Play services' advertising id client (com.google.android.gms.ads.identifier.AdvertisingIdClient).
// The served client (play-services-ads-identifier) asks the Google Play services app, which this host lacks
// (GooglePlayServicesNotAvailableException); its class is replaced by this one at compile time. Google Play services
// keeps one random advertising id for the device: this stand-in keeps it in a preferences file, made on first use.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        SharedPreferences store = context.getApplicationContext()
                .getSharedPreferences("google_play_services_adid", Context.MODE_PRIVATE);
        synchronized (AdvertisingIdClient.class) {
            String id = store.getString("adid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                store.edit().putString("adid", id).commit();
            }
            return new Info(id, false);
        }
    }

    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
