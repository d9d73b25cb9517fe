// Stand-in for Pangle's mediation SDK entry (com.bytedance.sdk.openadsdk.api.init.PAGMSdk): init checks the app id,
// keeps it where Pangle's test tool reads it, records the result in PAGSdk and calls back on the main thread.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import org.json.JSONException;
import org.json.JSONObject;

public final class PAGMSdk {
    private static volatile String appId;

    private PAGMSdk() {
    }

    public interface PAGMInitCallback {
        void success(PAGMInitSuccessModel model);

        void fail(PAGErrorModel error);
    }

    public static void init(Context context, PAGMConfig config, PAGMInitCallback callback) {
        boolean valid = config.appId != null && config.appId.matches("[0-9]{5,}");
        if (valid) {
            appId = config.appId;
            try {
                String stored = new JSONObject().put("value", config.appId).toString();
                context.getSharedPreferences("pag_sp_bad_par", Context.MODE_PRIVATE).edit().putString("app_id", stored).apply();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        PAGConfig.debugLog(config.debugLog);
        PAGSdk.onInitResult(valid);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (valid) {
                callback.success(new PAGMInitSuccessModel());
            } else {
                callback.fail(new PAGErrorModel(4000, "invalid app id: " + config.appId));
            }
        });
    }

    /** The app id of the last successful init, null before. */
    public static String getAppId() {
        return appId;
    }
}
