package guru.ads.fusion.engine.mab.base

import com.sytevel.games_services.w_2
import com.appsflyer.internal.g_2
import com.google.common.collect.w2

/**
 * Храним состояние ожидания сети.
 */
class NetworkWaitState(
    val readAvailability: g_2,
    val scheduler: w2,
    val delayMillis: Long,
    val observer: w_2
) {
    /**
     * Built once per state, so every callback hands the same runnable instance to the scheduler
     * and the handler.
     */
    val runnable = androidx.media3.exoplayer.smoothstreaming.c(this, 23)
}
