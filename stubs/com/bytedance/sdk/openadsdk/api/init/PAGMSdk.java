// Stand-in for Pangle's mediation SDK entry (com.bytedance.sdk.openadsdk.api.init.PAGMSdk): init checks the app id,
// keeps it and the app's mediation config (its networks, and each ad slot once it has served) where Pangle's test
// tool reads them, records the result in PAGSdk and calls back on the main thread.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PAGMSdk {
    private static volatile String appId;
    private static volatile Context appContext;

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
            appContext = context.getApplicationContext();
            try {
                String stored = new JSONObject().put("value", config.appId).toString();
                context.getSharedPreferences("pag_sp_bad_par", Context.MODE_PRIVATE).edit().putString("app_id", stored).apply();
                if (mediationConfig().optJSONArray("adn_list") == null) {
                    JSONObject pangle = new JSONObject().put("adn_name", "pangle")
                            .put("adapter", PAGMSdk.class.getName()).put("sdk", PAGSdk.class.getName());
                    saveMediationConfig(new JSONObject().put("adn_list", new JSONArray().put(pangle)).put("rit_list", new JSONArray()));
                }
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

    private static JSONObject mediationConfig() throws JSONException {
        String text = appContext.getSharedPreferences("tt_mediation_config", Context.MODE_PRIVATE).getString(appId, "");
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static void saveMediationConfig(JSONObject config) {
        appContext.getSharedPreferences("tt_mediation_config", Context.MODE_PRIVATE).edit().putString(appId, config.toString()).apply();
    }

    /** A slot that has served joins the app's mediation config (once), as a slot of its ad type on Pangle. */
    public static synchronized void recordSlot(String slotId, String adType) {
        if (appContext == null) {
            return;
        }
        try {
            JSONObject config = mediationConfig();
            JSONArray rits = config.optJSONArray("rit_list");
            for (int i = 0; rits != null && i < rits.length(); i++) {
                if (slotId.equals(rits.getJSONObject(i).optString("rit_id"))) {
                    return;
                }
            }
            JSONObject slot = new JSONObject().put("adn_name", "pangle").put("bid_type", 0);
            config.put("rit_list", (rits == null ? new JSONArray() : rits).put(new JSONObject()
                    .put("rit_id", slotId).put("ad_type", adType).put("adn_slots", new JSONArray().put(slot))));
            saveMediationConfig(config);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
