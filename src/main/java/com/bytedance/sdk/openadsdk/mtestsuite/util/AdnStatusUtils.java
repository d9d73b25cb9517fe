package com.bytedance.sdk.openadsdk.mtestsuite.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the ad networks of the mediation config are present in the app: an adapter or SDK is
 * ready when its class (named in the network's config entry) can be loaded.
 */
public final class AdnStatusUtils {
    private static final Map<String, JSONObject> checked = new HashMap<>();

    private AdnStatusUtils() {
    }

    private static JSONArray adnList(JSONObject config) {
        JSONArray list = config == null ? null : config.optJSONArray("adn_list");
        return list == null ? new JSONArray() : list;
    }

    /** The networks of the loaded config, Pangle's own entry included. */
    public static int getAdnCount() {
        return adnList(SourceType.configData).length();
    }

    public static boolean isAdapterValid(JSONObject config) {
        return allPresent(config, "adapter");
    }

    public static boolean isSdkValid(JSONObject config) {
        return allPresent(config, "sdk");
    }

    private static boolean allPresent(JSONObject config, String key) {
        JSONArray list = adnList(config);
        for (int i = 0; i < list.length(); i++) {
            JSONObject adn = list.optJSONObject(i);
            if (adn == null || !present(adn.optString(key))) {
                return false;
            }
        }
        return list.length() > 0;
    }

    /** Takes in a network's config entry, so that its adapter and SDK can be checked by name. */
    public static void checkExtra(String extra) {
        try {
            JSONObject adn = new JSONObject(extra);
            checked.put(adn.optString("adn_name"), adn);
        } catch (JSONException | NullPointerException e) {
            // An entry that isn't JSON names no classes; the network then shows as missing.
        }
    }

    public static boolean isAdapterReady(String adnName) {
        JSONObject adn = checked.get(adnName);
        return adn != null && present(adn.optString("adapter"));
    }

    public static boolean isSdkReady(String adnName) {
        JSONObject adn = checked.get(adnName);
        return adn != null && present(adn.optString("sdk"));
    }

    private static boolean present(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        try {
            Class.forName(className, false, AdnStatusUtils.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
