/*
 * Shows one ad network, passed in the intent as "adn_config". Its display name is the title, and
 * the text says whether AdnStatusUtils found its adapter and its SDK.
 */
package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mtestsuite.model.AdnInfo;
import com.bytedance.sdk.openadsdk.mtestsuite.util.AdnStatusUtils;

/**
 * One ad network ("adn_config"): whether its adapter and SDK are in the app.
 */
public class AdnDetailActivity extends DetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdnInfo info = (AdnInfo) getIntent().getSerializableExtra("adn_config");
        // The network's extra config is checked before its adapter and SDK status is read.
        AdnStatusUtils.checkExtra(info.getExtra());
        showDetail(info.getDisplayName(), "Adapter: " + (AdnStatusUtils.isAdapterReady(info.getAdnName()) ? "found" : "missing")
                + "\nSDK: " + (AdnStatusUtils.isSdkReady(info.getAdnName()) ? "found" : "missing"));
    }
}
