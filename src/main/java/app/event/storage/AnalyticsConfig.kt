package app.event.storage

/** The statistic: events logged and events uploaded. */
data class AnalyticsConfig(val logged: Int, val uploaded: Int)
