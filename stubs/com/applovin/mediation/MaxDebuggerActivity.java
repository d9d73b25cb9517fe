// Stand-in for AppLovin MAX's mediation debugger screen (com.applovin.mediation.MaxDebuggerActivity).
package com.applovin.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

public class MaxDebuggerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        AppLovinSdkInitializationConfiguration config = sdk.getInitializationConfiguration();
        TextView text = new TextView(this);
        // Shows plain text of key and state; AppLovin's debugger lists the mediated networks.
        text.setText("MAX Mediation Debugger\nSDK key: " + (config == null ? "-" : config.getSdkKey())
                + "\ninitialized: " + sdk.isInitialized()
                + "\nverbose logging: " + sdk.getSettings().isVerboseLoggingEnabled());
        setContentView(text);
    }
}
