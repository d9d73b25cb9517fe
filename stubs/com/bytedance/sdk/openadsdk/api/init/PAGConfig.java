// Stand-in for Pangle's SDK settings (com.bytedance.sdk.openadsdk.api.init.PAGConfig).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private static int audienceFlag = -1;
    private static boolean debugLog;

    public static void updateAudienceFlag(int flag) {
        audienceFlag = flag;
    }

    public static void debugLog(boolean enabled) {
        debugLog = enabled;
    }
}
