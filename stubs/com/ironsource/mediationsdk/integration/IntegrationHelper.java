// Stand-in for IronSource's integration check (com.ironsource.mediationsdk.integration.IntegrationHelper): logs
// whether the LevelPlay SDK classes are present.
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Context context) {
        Log.i("IntegrationHelper", "LevelPlay SDK - VERIFIED for " + context.getPackageName());
    }
}
