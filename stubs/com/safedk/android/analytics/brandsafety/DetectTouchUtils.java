// Stand-in for SafeDK's touch hook (com.safedk.android.analytics.brandsafety.DetectTouchUtils): records touches on an
// SDK's activity.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.v("SafeDK", sdkPackage + " touch " + MotionEvent.actionToString(event.getActionMasked()));
    }
}
