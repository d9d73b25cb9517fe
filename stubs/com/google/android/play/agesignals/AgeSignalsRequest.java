// Stand-in for Google Play's Age Signals SDK (com.google.android.play.agesignals.AgeSignalsRequest): a request
// for the user's age signals (it has no parameters).
package com.google.android.play.agesignals;

public class AgeSignalsRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public AgeSignalsRequest build() {
            return new AgeSignalsRequest();
        }
    }
}
