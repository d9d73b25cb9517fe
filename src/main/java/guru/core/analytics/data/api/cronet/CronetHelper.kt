package guru.core.analytics.data.api.cronet

import android.content.Context

/** Cronet is used for uploads when its engine is on the class path; the callback says whether it is. */
object CronetHelper {
    fun setup(context: Context, enabled: Boolean, callback: (Boolean) -> Unit) {
        callback(enabled && runCatching { Class.forName("org.chromium.net.CronetEngine") }.isSuccess)
    }
}
