// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api.init.PAGConfig): the SDK-wide debug-log switch.
package com.bytedance.sdk.openadsdk.api.init;

import android.util.Log;

public final class PAGConfig {
    private PAGConfig() {
    }

    public static void debugLog(boolean enabled) {
        Log.i("PAGConfig", "debug log " + (enabled ? "on" : "off"));
    }
}
