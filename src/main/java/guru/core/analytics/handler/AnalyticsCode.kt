package guru.core.analytics.handler

/** Codes of the SDK events that EventHandler hands to the listeners. */
object AnalyticsCode {
    const val STATE_INITIALIZED = 100
    const val STATE_START_WORK = 101
    const val PERIODIC_WORK_ENQUEUE = 102
    const val UPLOAD_SUCCESS = 200
    const val DELETE_EXPIRED = 201
    const val ERROR_UPLOAD = 300
    const val ERROR_LOAD_MARK = 301
}
