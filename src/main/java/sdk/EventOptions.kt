package sdk

/** How an event is delivered: priority 0 uploads at once; the default is 10. */
class EventOptions(val priority: Int = 10)
