/*
 * Read-only property delegate that returns whatever weakRef holds: null until weakRef is set, and
 * null again once the referent is garbage collected.
 */
package ads.util

import kotlin.properties.ReadOnlyProperty as PropertyReader
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T> : PropertyReader<Any?, T?> {
    var weakRef: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = weakRef?.get()
}
