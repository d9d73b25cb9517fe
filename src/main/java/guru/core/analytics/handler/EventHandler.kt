package guru.core.analytics.handler

import ad.strategy.GsonHolder
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the SDK's own events (code and message) to the listeners that the host gave at initialize. */
class EventHandler private constructor() {
    private val listeners = CopyOnWriteArrayList<(Int, String) -> Unit>()

    fun addListener(listener: (Int, String) -> Unit) {
        listeners.add(listener)
    }

    fun onEvent(code: Int, message: String?) {
        listeners.forEach { runCatching { it(code, message ?: "") } }
    }

    fun onEventWithParams(code: Int, params: Map<String, Any?>) = onEvent(code, GsonHolder.gson.toJson(params))

    fun dispatch(code: Int, params: Map<String, Any?>) = onEventWithParams(code, params)

    companion object {
        @JvmStatic
        val instance by lazy { EventHandler() }

        @JvmStatic
        fun get() = instance
    }
}
