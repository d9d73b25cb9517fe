/*
 * Process-wide publish/subscribe; the set ignores duplicate registrations.
 */
package ad.strategy

object EventBus {
    private val listeners = HashSet<EventListener>()

    fun register(listener: EventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    fun event(name: String, map: Map<String, Any?>?) {
        // Iterating a copy lets listeners unregister while an event is being delivered.
        for (l in listeners.toList()) {
            l.onEvent(name, map)
        }
    }

    fun eventPairs(name: String, vararg pairs: Pair<String, Any?>) {
        event(name, mapOf(*pairs))
    }
}
