package ad.strategy

/** Receives the events that EventBus fans out. */
fun interface EventListener {
    fun onEvent(name: String, map: Map<String, Any?>?)
}
