/*
 * Holds three setup flags and builds the audit map from them, the init stage list, the daily start
 * count and the event counters. Each value is read separately, so the map is not one atomic view
 * of all the counters.
 */
package sdk

import guru.core.analytics.impl.EventSink
import guru.core.analytics.impl.InitStageTracker
import tracking.EventStats

/** Flags of the SDK's setup, and the audit snapshot built from them and the counters. */
object SdkSettings {
    /**
     * These flags are volatile, so a flag set on one thread is seen by a snapshot built on
     * another.
     */
    @Volatile private var cronetFlag = false
    @Volatile private var cronetReady = false
    @Volatile private var initDone = false

    fun setCronetFlag(value: Boolean) { cronetFlag = value }
    fun setCronetReady(value: Boolean) { cronetReady = value }
    fun setInitDone(value: Boolean) { initDone = value }

    fun getAuditSnapshot(): Map<String, Any?> = mapOf(
        "initDone" to initDone,
        "cronet" to cronetFlag,
        "cronetReady" to cronetReady,
        "stages" to InitStageTracker.stages(),
        "dailyStarts" to EventSink.dailyCount,
        "logged" to EventStats.totalEventCount,
        "sessionLogged" to EventStats.sessionEventCount,
        "uploaded" to EventStats.uploadedTotal,
        "sessionUploaded" to EventStats.sessionUploaded,
        "uploadErrors" to EventStats.uploadErrors,
        "deleted" to EventStats.deletedTotal,
        "expired" to EventStats.expiredTotal
    )
}
