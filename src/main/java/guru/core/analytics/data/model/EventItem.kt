package guru.core.analytics.data.model

/** An event as the app logs it. */
data class EventItem(
    val eventName: String,
    val category: String? = null,
    val label: String? = null,
    val number: Number? = null,
    val params: Map<String, Any?>? = null
)
