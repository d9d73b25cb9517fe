// Stand-in for PubMatic OpenWrap's SDK settings (com.pubmatic.sdk.common.OpenWrapSDK).
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;
import java.util.ArrayList;
import java.util.List;

public class OpenWrapSDK {
    private static POBApplicationInfo applicationInfo;
    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static POBApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    /** An id from a source already given replaces the earlier one. */
    public static synchronized void addExternalUserId(POBExternalUserId id) {
        externalUserIds.removeIf(e -> e.getSource().equals(id.getSource()));
        externalUserIds.add(id);
    }

    public static synchronized List<POBExternalUserId> getExternalUserIds() {
        return new ArrayList<>(externalUserIds);
    }
}
