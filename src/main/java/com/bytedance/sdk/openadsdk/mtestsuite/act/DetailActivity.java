package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mtestsuite.R;

/**
 * A test-tool detail screen: a title with the back arrow, over one block of text.
 */
public abstract class DetailActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.tt_activity_detail;
    }

    public void showDetail(String title, String text) {
        initTitle(title, true);
        ((TextView) findViewById(R.id.detail_text)).setText(text);
    }
}
