// Stand-in for Google Play's Age Signals SDK (com.google.android.play.agesignals.AgeSignalsManagerFactory).
package com.google.android.play.agesignals;

import android.content.Context;

public class AgeSignalsManagerFactory {
    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager(context.getApplicationContext());
    }
}
