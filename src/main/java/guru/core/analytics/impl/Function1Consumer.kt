/*
 * Wraps a Kotlin function as an RxJava Consumer and Function. accept calls it and discards the
 * result, and apply returns the result unchanged.
 */
package guru.core.analytics.impl

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Consumer and Function.
class Function1Consumer(
    val function: Function1<Any?, Any?>,
    val kind: Int
) : Consumer<Any?>,
    Function<Any?, Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    override fun apply(t: Any): Any? {
        return function.invoke(t)
    }

}
