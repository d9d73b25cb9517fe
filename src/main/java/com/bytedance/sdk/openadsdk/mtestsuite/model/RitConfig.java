package com.bytedance.sdk.openadsdk.mtestsuite.model;

import java.io.Serializable;
import java.util.List;

/**
 * One ad unit (rit) of the mediation config: its type and the sources ("adn&type") that fill it.
 */
public class RitConfig implements Serializable {
    private final String ritId;
    private final String adType;
    private final List<String> sources;

    public RitConfig(String ritId, String adType, List<String> sources) {
        this.ritId = ritId;
        this.adType = adType;
        this.sources = sources;
    }

    public String getRitId() {
        return ritId;
    }

    public String getAdType() {
        return adType;
    }

    public List<String> getSources() {
        return sources;
    }
}
