/*
 * Holds a Handler bound to the main looper and tells whether the calling thread is that looper's
 * thread.
 */
package ads.util

import android.os.Handler
import android.os.Looper

object MainThreadUtils {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun isMainThread(): Boolean {
        return Thread.currentThread() == Looper.getMainLooper().thread
    }
}
