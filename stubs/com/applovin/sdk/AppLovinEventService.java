// Stand-in for AppLovin's event service (com.applovin.sdk.AppLovinEventService): keeps the tracked events in order.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinEventService {
    private final List<Map.Entry<String, Map<String, ?>>> tracked = new ArrayList<>();

    public void trackEvent(String name, Map<String, ?> parameters) {
        tracked.add(new java.util.AbstractMap.SimpleEntry<>(name, new HashMap<>(parameters)));
    }

    /** The events tracked so far, oldest first. */
    public List<Map.Entry<String, Map<String, ?>>> getTrackedEvents() {
        return tracked;
    }
}
