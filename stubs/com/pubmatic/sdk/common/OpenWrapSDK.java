// Stand-in for PubMatic OpenWrap's SDK entry point (com.pubmatic.sdk.common.OpenWrapSDK): one external id per source.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBExternalUserId;
import java.util.ArrayList;
import java.util.List;

public class OpenWrapSDK {
    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();

    public static void addExternalUserId(POBExternalUserId id) {
        externalUserIds.removeIf(e -> e.getSource().equals(id.getSource()));
        externalUserIds.add(id);
    }

    public static List<POBExternalUserId> getExternalUserIds() {
        return externalUserIds;
    }
}
