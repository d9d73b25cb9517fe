// Stand-in for InMobi's SDK entry point (com.inmobi.sdk.InMobiSdk): keeps the publisher-provided unified ids.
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
