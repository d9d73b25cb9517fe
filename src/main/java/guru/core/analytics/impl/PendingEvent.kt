package guru.core.analytics.impl

import guru.core.analytics.data.model.EventItem
import sdk.EventOptions

/** An event raised before EventSink was ready, with the properties of that moment. */
data class PendingEvent(val item: EventItem, val options: EventOptions, val properties: Map<String, Any?>)
