// Stand-in for AppLovin MAX's reward (com.applovin.impl.mediation.MaxRewardImpl): an ad unit with no reward set up gives "" and 0.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxReward;

public class MaxRewardImpl implements MaxReward {
    private final String label;
    private final int amount;

    public MaxRewardImpl(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
