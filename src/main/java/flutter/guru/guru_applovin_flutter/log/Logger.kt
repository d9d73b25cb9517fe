package flutter.guru.guru_applovin_flutter.log

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * The plugin's log, on Android's log. Debug lines are written only for a debuggable app, which
 * attach learns from the activity.
 */
object Logger {
    @Volatile
    private var debuggable = false

    fun attach(activity: Activity) {
        debuggable = activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun debug(tag: String, message: String) {
        if (debuggable) Log.d(tag, message)
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
