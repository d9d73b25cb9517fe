// Stand-in for Pangle mediation's init settings (com.bytedance.sdk.openadsdk.api.init.PAGMConfig).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGMConfig {
    final String appId;
    final boolean debugLog;

    PAGMConfig(String appId, boolean debugLog) {
        this.appId = appId;
        this.debugLog = debugLog;
    }

    public static class Builder {
        private String appId;
        private boolean debugLog;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public PAGMConfig build() {
            return new PAGMConfig(appId, debugLog);
        }
    }
}
