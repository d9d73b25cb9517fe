// Stand-in for Pangle's revenue info of a loaded ad (com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo).
package com.bytedance.sdk.openadsdk.api.model;

public class PAGRevenueInfo {
    private final PAGAdEcpmInfo winEcpm;

    public PAGRevenueInfo(PAGAdEcpmInfo winEcpm) {
        this.winEcpm = winEcpm;
    }

    public PAGAdEcpmInfo getWinEcpm() {
        return winEcpm;
    }
}
