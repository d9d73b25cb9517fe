// Stand-in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest): its custom targeting.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle customTargeting;

    private AdRequest(Bundle customTargeting) {
        this.customTargeting = customTargeting;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public static class Builder {
        private final Bundle customTargeting = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new Bundle(customTargeting));
        }
    }
}
