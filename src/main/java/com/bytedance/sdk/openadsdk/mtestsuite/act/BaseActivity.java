package com.bytedance.sdk.openadsdk.mtestsuite.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mtestsuite.R;

/**
 * A test-tool screen: its layout (with the title bar) and its title.
 */
public abstract class BaseActivity extends Activity {
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /** Sets the title; with showBack, the back arrow closes the screen. */
    public void initTitle(String title, boolean showBack) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        View back = findViewById(R.id.title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> finish());
    }
}
