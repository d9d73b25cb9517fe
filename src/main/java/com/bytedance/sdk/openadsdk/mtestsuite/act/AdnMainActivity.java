/*
 * Lists the ad networks of the mediation config held in SourceType.configData. Each object of its
 * "adn_list" array becomes an AdnInfo holding the network's name, its display name, the shared
 * icon and the object's own JSON text.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.os.Bundle;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.mtestsuite.adnlist.AdnListAdapter;
import com.bytedance.sdk.openadsdk.mtestsuite.model.AdnInfo;
import com.bytedance.sdk.openadsdk.mtestsuite.util.SourceType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.bytedance.sdk.openadsdk.mtestsuite.R;

/**
 * The ad networks of the loaded mediation config, each with its adapter and SDK status.
 */
public class AdnMainActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.tt_activity_adn_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle("Ad Networks", true);
        List<AdnInfo> items = new ArrayList<>();
        // With no config loaded or no "adn_list" array, the list stays empty. Array entries that
        // are not objects are skipped.
        JSONArray adns = SourceType.configData == null ? null : SourceType.configData.optJSONArray("adn_list");
        for (int i = 0; adns != null && i < adns.length(); i++) {
            JSONObject adn = adns.optJSONObject(i);
            if (adn != null) {
                String name = adn.optString("adn_name");
                // A missing display_name falls back to adn_name. A missing adn_name becomes the
                // empty string that optString returns.
                items.add(new AdnInfo(name, adn.optString("display_name", name), R.drawable.tt_adn_icon, adn.toString()));
            }
        }
        AdnListAdapter adapter = new AdnListAdapter(this);
        ((ListView) findViewById(R.id.adn_list)).setAdapter(adapter);
        adapter.setItems(items);
    }
}
