// Stand-in for InMobi's SDK settings (com.inmobi.sdk.InMobiSdk).
package com.inmobi.sdk;

import org.json.JSONObject;

public class InMobiSdk {
    private static JSONObject publisherProvidedUnifiedId;

    public static void setPublisherProvidedUnifiedId(JSONObject ids) {
        publisherProvidedUnifiedId = ids;
    }

    public static JSONObject getPublisherProvidedUnifiedId() {
        return publisherProvidedUnifiedId;
    }
}
