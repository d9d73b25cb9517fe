/*
 * Wraps a Kotlin function for RxJava. accept calls it and discards the result, and apply returns
 * the result.
 */
package guru.core.analytics.impl

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Consumer and Function.
class Function1Mapper(
    val function: Function1<Any?, Any?>,
    val kind: Int
) : Consumer<Any?>,
    Function<Any?, Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            2 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun apply(t: Any): Any? {
        // For any kind except 0, the result is cast to Boolean, so a non-Boolean result throws
        // ClassCastException.
        return when (kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t) as Boolean
        }
    }

}
