/*
 * Log messages are sent to Logcat through one background thread, so callers don't wait on Log.i,
 * and messages appear in the order log was called.
 */
package app.guru.guru_platform_data.log

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

object Logger {
    @JvmField
    val executor: ExecutorService

    init {
        object : Level("default", 2629, "app.guru.platform") {}
        AtomicBoolean(false)
        executor = Executors.newSingleThreadExecutor()
    }

    // Queues a logging task on the single-thread executor.
    @JvmStatic
    fun log(message: String) {
        executor.execute { Log.i("GuruPlatform", message) }
    }
}
