/*
 * Decides whether data collection is on and lets callers change that, publishing an event whenever
 * the value flips. At startup, a value stored in the preferences takes precedence over the
 * manifest meta-data flag, and the default is true when neither holds one.
 */
package firebase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import pubsub.EventPublisher;
import pubsub.EventWrapper;

public final class DataCollectionManager {
    private static final String DATA_COLLECTION_DEFAULT_ENABLED =
            "firebase_data_collection_default_enabled";

    public final Context context;

    public final SharedPreferences prefs;

    public final EventPublisher publisher;

    public boolean dataCollectionEnabled;

    public DataCollectionManager(Context context,
                                 String persistenceKey,
                                 EventPublisher publisher) {
        // From API 24, device-protected storage is used, so these preferences can be read before
        // the user unlocks the device.
        if (Build.VERSION.SDK_INT >= 24) {
            context =
                    ContextCompat.createDeviceProtectedStorageContext(context);
        }
        this.context = context;
        // Each persistenceKey gets its own preferences file; mode 0 makes the file private to the
        // app.
        prefs =
                context.getSharedPreferences("com.google.firebase.common.prefs:" +
                                persistenceKey,
                        0
                );
        this.publisher = publisher;

        // If the key is stored, its value wins. Otherwise the manifest is read, and the default
        // true given to getBoolean is never used.
        dataCollectionEnabled =
                prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED)
                        ? prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED, true)
                        : readManifestDefault();

    }

    /**
     * Returns the manifest meta-data value only when that key is present. A missing
     * PackageManager, ApplicationInfo or metaData, or a package that cannot be found, all lead to
     * the fallback below.
     */
    public final boolean readManifestDefault() {
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai =
                        pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    if (ai.metaData != null &&
                            ai.metaData.containsKey(DATA_COLLECTION_DEFAULT_ENABLED)) {
                        return ai.metaData.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return true;
    }

    /**
     * Because it is synchronized, concurrent calls cannot both see the same old value and both
     * publish.
     */
    public final synchronized void setDataCollectionEnabled(boolean enabled) {
        // Setting the current value again is a no-op, so subscribers only hear about real changes.
        if (dataCollectionEnabled != enabled) {
            dataCollectionEnabled = enabled;
            publisher.publish(new EventWrapper<>(
                    new com.google.firebase.b_2(enabled)));
        }
    }
}
