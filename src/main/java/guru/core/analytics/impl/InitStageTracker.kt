package guru.core.analytics.impl

import java.util.concurrent.ConcurrentHashMap

/** When each stage of the SDK's setup was reached (ms since the epoch), for the audit snapshot. */
object InitStageTracker {
    private val stages = ConcurrentHashMap<String, Long>()

    fun mark(stage: String) {
        stages[stage] = System.currentTimeMillis()
    }

    fun stages(): Map<String, Long> = HashMap(stages)
}
