// Stand-in for SafeDK's creative tracker (com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager):
// records which SDK's view was clicked.
package com.safedk.android.analytics.brandsafety.creatives;

import android.util.Log;
import android.view.View;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static void onViewClicked(String sdkPackage, View view) {
        Log.d("SafeDK", "view clicked in " + sdkPackage + ": " + view);
    }
}
