// Stand-in for MobileFuse's targeting data (com.mobilefuse.sdk.MobileFuseTargetingData).
package com.mobilefuse.sdk;

import java.util.HashMap;
import java.util.Map;

public class MobileFuseTargetingData {
    private static final Map<String, String> extendedUserIds = new HashMap<>();

    public static synchronized void setExtendedUserId(String source, String id) {
        extendedUserIds.put(source, id);
    }

    public static synchronized String getExtendedUserId(String source) {
        return extendedUserIds.get(source);
    }
}
