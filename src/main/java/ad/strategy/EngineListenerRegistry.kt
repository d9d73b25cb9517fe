package ad.strategy

import java.lang.ref.WeakReference

/** Listeners held weakly, so a registered engine can still be collected. */
class EngineListenerRegistry<T> {
    val references = ArrayList<WeakReference<T>>()
}
