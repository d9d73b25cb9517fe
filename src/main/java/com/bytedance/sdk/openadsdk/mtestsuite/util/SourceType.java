package com.bytedance.sdk.openadsdk.mtestsuite.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mtestsuite.model.AdNetworkGroup;
import com.bytedance.sdk.openadsdk.mtestsuite.model.RitConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mediation config the SDK keeps for an app id (prefs "tt_mediation_config", key = app id):
 * {"adn_list": [{"adn_name", "display_name", "adapter", "sdk"}],
 * "rit_list": [{"rit_id", "ad_type", "adn_slots": [{"adn_name", "bid_type"}]}]},
 * with its ad units grouped by ad type and the set of single sources ("adn&type") they use.
 */
public final class SourceType {
    public static JSONObject configData;
    public static final HashSet<String> singleSources = new HashSet<>();
    private static final List<AdNetworkGroup> groups = new ArrayList<>();

    private SourceType() {
    }

    public static List<AdNetworkGroup> getGroups() {
        return new ArrayList<>(groups);
    }

    public static void load(Context context, String appId) {
        configData = null;
        groups.clear();
        singleSources.clear();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        String text = PrefsHelper.getInstance(context, "tt_mediation_config").getString(appId, "");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            configData = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        Map<String, AdNetworkGroup> byType = new LinkedHashMap<>();
        JSONArray rits = configData.optJSONArray("rit_list");
        for (int i = 0; rits != null && i < rits.length(); i++) {
            JSONObject rit = rits.optJSONObject(i);
            if (rit == null) {
                continue;
            }
            List<String> sources = new ArrayList<>();
            JSONArray slots = rit.optJSONArray("adn_slots");
            for (int j = 0; slots != null && j < slots.length(); j++) {
                JSONObject slot = slots.optJSONObject(j);
                if (slot != null) {
                    sources.add(sourceName(slot.optString("adn_name"), slot.optInt("bid_type")));
                }
            }
            singleSources.addAll(sources);
            String adType = rit.optString("ad_type");
            AdNetworkGroup group = byType.get(adType);
            if (group == null) {
                group = new AdNetworkGroup(adType);
                byType.put(adType, group);
            }
            group.getRitConfigs().add(new RitConfig(rit.optString("rit_id"), adType, sources));
        }
        groups.addAll(byType.values());
    }

    /**
     * The display form of a source, the reverse of what SourceSelectDialog stores: max&1 is
     * "PangleM&client_bidding", admob_m&2 is "PangleA&server_bidding", any other type is waterfall.
     */
    private static String sourceName(String adn, int bidType) {
        if ("max".equals(adn)) {
            adn = "PangleM";
        } else if ("admob_m".equals(adn)) {
            adn = "PangleA";
        }
        return adn + (bidType == 1 ? "&client_bidding" : bidType == 2 ? "&server_bidding" : "&waterfall");
    }
}
