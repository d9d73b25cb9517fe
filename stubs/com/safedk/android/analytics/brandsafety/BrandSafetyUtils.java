// Stand-in for SafeDK's brand-safety hooks (com.safedk.android.analytics.brandsafety.BrandSafetyUtils): records the
// activities an SDK opens on a click.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", sdkPackage + " opens " + intent.getComponent());
    }
}
