package ad.strategy

/** Where the SDK's analytics events (fa_* and the like) go: the host app's analytics. */
interface AnalyticsListener {
    fun trackEvent(name: String, parameters: Map<String, Any?>?)
}
