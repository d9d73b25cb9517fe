/*
 * Runs one event on EventSink's executor, storing it at once when EventSink is ready, or else
 * queuing it for start() to drain.
 */
package guru.core.analytics.impl

import guru.core.analytics.data.model.EventItem
import guru.core.analytics.data.store.EventInfoStore
import logging.Logger
import sdk.EventOptions

class EventDeliveryTask(
    val item: EventItem,
    val options: EventOptions
) : Runnable {
    override fun run() {
        if (EventSink.ready.get()) {
            Logger.debug("EventDispatcher deliverEvent!")
            EventSink.deliver(item, options)
        } else {
            Logger.debug("EventDispatcher deliverEvent pending!")
            // The property snapshot is copied now, so later putInfo calls do not change what this
            // event carries.
            EventSink.pendingEvents.offer(PendingEvent(item, options, EventInfoStore.currentProperties().toMap()))
        }
    }

}
