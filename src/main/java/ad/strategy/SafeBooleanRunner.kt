/*
 * Runs a boolean block, mapping any Throwable to false after reporting it to onError.
 */
package ad.strategy

object SafeBooleanRunner {
    fun runBoolean(block: () -> Boolean, onError: ((Throwable) -> Unit)? = null): Boolean {
        return try {
            block()
        } catch (t: Throwable) {
            onError?.invoke(t)
            false
        }
    }
}
