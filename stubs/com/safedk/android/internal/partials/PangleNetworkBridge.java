// Stand-in for SafeDK's instrumentation bridge (com.safedk.android.internal.partials.PangleNetworkBridge): the
// wrapped JSONObject constructor.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public final class PangleNetworkBridge {
    private PangleNetworkBridge() {
    }

    public static JSONObject jsonObjectInit(String json) throws JSONException {
        return new JSONObject(json);
    }
}
