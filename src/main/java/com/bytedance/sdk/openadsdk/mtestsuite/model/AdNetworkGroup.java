package com.bytedance.sdk.openadsdk.mtestsuite.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad units of one ad type, shown as one expandable group on the test-tool home.
 */
public class AdNetworkGroup {
    private final String name;
    private final List<RitConfig> ritConfigs = new ArrayList<>();

    public AdNetworkGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<RitConfig> getRitConfigs() {
        return ritConfigs;
    }
}
