// Stand-in for IronSource's SDK entry point (com.ironsource.mediationsdk.IronSource): the test suite is a screen it opens;
// impressions go to the impression listeners; the app's metadata and lifecycle are kept.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IronSource {
    public static final String TEST_SUITE_ACTION = "com.ironsource.mediationsdk.TEST_SUITE";

    public static void launchTestSuite(Context context) {
        context.startActivity(new Intent(TEST_SUITE_ACTION).setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static final Map<String, String> metaData = new HashMap<>();
    private static boolean adaptersDebug;
    private static Activity resumed;

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /** The SDK reports an impression to every impression listener. */
    public static void reportImpression(ImpressionData data) {
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    /**
     * The flag is only stored and nothing reads it, unlike the SDK, which turns on adapter debug
     * logging with it.
     */
    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
