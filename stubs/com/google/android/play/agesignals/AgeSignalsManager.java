// Stand-in for Google Play's Age Signals SDK (com.google.android.play.agesignals.AgeSignalsManager): the SDK asks
// the Play Store app's age signals service, which needs Play Store 82380000 or newer. This stand-in checks the
// installed Play Store as the SDK does; past that check, this machine has no Play Store service to bind.
package com.google.android.play.agesignals;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AgeSignalsManager {
    private static final String PLAY_STORE = "com.android.vending";
    private final Context context;

    AgeSignalsManager(Context context) {
        this.context = context;
    }

    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        PackageInfo store;
        try {
            store = context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new AgeSignalsException(-2));
        }
        if (store.getLongVersionCode() < 82380000) {
            return Tasks.forException(new AgeSignalsException(-6));
        }
        return Tasks.forException(new AgeSignalsException(-5));
    }
}
