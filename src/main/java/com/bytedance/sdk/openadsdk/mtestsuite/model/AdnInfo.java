package com.bytedance.sdk.openadsdk.mtestsuite.model;

import java.io.Serializable;

/**
 * One ad network of the mediation config; extra is its config entry (JSON), with the adapter and SDK class names.
 */
public class AdnInfo implements Serializable {
    private final String adnName;
    private final String displayName;
    private final int iconResId;
    private final String extra;

    public AdnInfo(String adnName, String displayName, int iconResId, String extra) {
        this.adnName = adnName;
        this.displayName = displayName;
        this.iconResId = iconResId;
        this.extra = extra;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getExtra() {
        return extra;
    }
}
