/*
 * Logging facade in which each method wraps the tag, message, optional throwable and a priority
 * into a LogDispatchTask. It queues that task on one background thread, so callers never wait on
 * output. Nothing is queued while logger is null, so logging stays off until it is assigned.
 */
package guru.ads.fusion.utils.log

import logging.LogDispatchTask
import logging.LogThreadFactory
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

object Logger {
    val LEVEL_NAMES = arrayOf("V", "D", "I", "W", "E", "WTF")

    /**
     * Volatile, so a logger assigned on one thread is seen by callers on any other.
     */
    @Volatile
    var logger: java.util.logging.Logger? = null

    private val initialized = AtomicBoolean(false)
    internal val defaultLevel = object : Level("default",2629,"guru.ads.fusion"){}

    /**
     * A single worker runs tasks one at a time in submission order, which keeps messages in the
     * order they were logged.
     */
    private val executor = Executors.newSingleThreadExecutor(LogThreadFactory())

    // Priority values are indices into LEVEL_NAMES
    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String, throwable: Throwable? = null) {
        logger?.let { executor.execute(LogDispatchTask(it, tag, 4, message, throwable)) }
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, message: String, throwable: Throwable? = null) {
        logger?.let { executor.execute(
                LogDispatchTask(
                    it,
                    tag,
                    3,
                    message,
                    throwable,
                ),
            ) }
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, message: String, throwable: Throwable? = null) {
        logger?.let { executor.execute(LogDispatchTask(it, tag, 1, message, throwable)) }
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        logger?.let { executor.execute(LogDispatchTask(it, tag, 0, message, null)) }
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        logger?.let { executor.execute(LogDispatchTask(it, tag, 2, message, null)) }
    }
}
