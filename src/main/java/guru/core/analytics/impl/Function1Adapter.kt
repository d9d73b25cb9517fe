package guru.core.analytics.impl

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

// Adapts a Kotlin function to RxJava's Consumer and Function.
class Function1Adapter(
    val function: Function1<Any?, Any?>
) : Consumer<Any?>,
    Function<Any?, Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }

    /**
     * The result is cast to List, so a non-list result throws ClassCastException.
     */
    override fun apply(t: Any): Any? {
        return function.invoke(t) as List<*>
    }
}
