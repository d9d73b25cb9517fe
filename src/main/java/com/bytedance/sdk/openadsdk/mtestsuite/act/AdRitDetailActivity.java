package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mtestsuite.model.RitConfig;

/**
 * One ad unit ("rit_config"): its type and the sources that fill it.
 */
public class AdRitDetailActivity extends DetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RitConfig config = (RitConfig) getIntent().getSerializableExtra("rit_config");
        showDetail(config.getRitId(), config.getAdType() + "\n" + TextUtils.join("\n", config.getSources()));
    }
}
