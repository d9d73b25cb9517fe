// Stand-in for AppLovin MAX's user segment (com.applovin.mediation.MaxSegment).
package com.applovin.mediation;

import java.util.List;

public class MaxSegment {
    private final int key;
    private final List<Integer> values;

    public MaxSegment(int key, List<Integer> values) {
        this.key = key;
        this.values = values;
    }

    /**
     * No getKey here, unlike AppLovin's MaxSegment.
     */
    public List<Integer> getValues() {
        return values;
    }
}
