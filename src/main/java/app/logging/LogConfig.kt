/*
 * Holds logging settings: minLevel is fixed at 0, and setMinLevel accepts a severity but leaves it
 * untouched.
 */
package app.logging

import com.yandex.div.logging.Severity
import java.util.ArrayList

object LogConfig {
    private val builtInLoggers: MutableList<Any> = ArrayList()

    @JvmField
    val minLevel: Int = 0

    @JvmStatic
    fun setMinLevel(minLevel: Severity) {
    }
}
