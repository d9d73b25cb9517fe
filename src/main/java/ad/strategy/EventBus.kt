package ad.strategy

object EventBus {
    private val listeners = HashSet<EventListener>()

    fun event(name: String, map: Map<String, Any?>?) {
        // HashSet gives no fixed delivery order.
        for (l in listeners) {
            l.onEvent(name, map)
        }
    }

    fun eventPairs(name: String, vararg pairs: Pair<String, Any?>) {
        // Repeated keys keep the last pair.
        event(name, mapOf(*pairs))
    }
}
