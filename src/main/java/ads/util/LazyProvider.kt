/*
 * Adapts Kotlin lazy to Provider: init runs once, on the first get, and later calls reuse that
 * value.
 */
package ads.util

import javax.inject.Provider

class LazyProvider<T>(init: () -> T) : Provider<T> {
    val lazy = kotlin.lazy(init)
    override fun get(): T = lazy.value
}
