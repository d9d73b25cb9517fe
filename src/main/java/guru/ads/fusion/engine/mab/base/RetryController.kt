package guru.ads.fusion.engine.mab.base

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.sytevel.games_services.w_2
import com.appsflyer.internal.g_2
import com.google.common.collect.w2
import com.google.firebase.firestore.core.g0_2
import guru.ads.fusion.clientbidding.facebook.BidCallback
import kotlin.math.pow

/**
 * Планирует повторные запросы с растущей задержкой и следит за доступом к сети.
 */
class RetryController(
    private val retryCounter: RequestTiming,
    private val networkMonitor: NetworkMonitor,
    private val messageScheduler: DelayedTask,
    private val nowMillis: () -> Long
) {
    /**
     * Non-null while a network watch is registered or posted. Only reset() clears it, so repeated
     * scheduleRetry calls set up one watch.
     */
    private var pendingJob: Cancellable? = null

    /**
     * Clears the counters and cancels both the timed message and the network watch, so the next
     * scheduleRetry starts again from attempt 1.
     */
    fun reset() {
        retryCounter.attempts = 0
        retryCounter.active = false
        retryCounter.nextRequestTime = null
        retryCounter.cancelled = false

        messageScheduler.cancel()
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * Планирование повторного запроса.
     */
    fun scheduleRetry() {
        // Если еще не ждем доступ до интернета, то добавляем новую задачу
        if (pendingJob == null) {
            val observer = w_2(this, 4)
            pendingJob = networkMonitor.handler.let { h ->
                networkMonitor.connectivityManager?.let { cm ->
                    val s = w2(networkMonitor)
                    val r = NetworkWaitState(g_2(networkMonitor, 8), s, networkMonitor.timeoutMillis, observer)
                    val cb = NetworkStateCallback(r)
                    s.b(r.runnable)
                    s.a(r.runnable)

                    try {
                        val req = NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build()
                        cm.registerNetworkCallback(req, cb)
                        NetworkCallbackCanceller(r, cm, cb)
                    } catch (e: RuntimeException) {
                        // Ловим крайний случай, когда метод регистрации колбеков упал
                        val fallback = androidx.fragment.app.i(observer, 28)
                        h.post(fallback)
                        g0_2(r, networkMonitor, fallback)
                    }
                } ?: run {
                    // With no ConnectivityManager, no callback is registered, and a task built
                    // from observer is posted at once instead.
                    BidCallback(networkMonitor, androidx.room.d(observer, 22).also { h.post(it) })
                }
            }
        }

        messageScheduler.cancel()

        val now = nowMillis()
        val networkAvailable = networkMonitor.isNetworkAvailable()
        var delayMillis: Long? = null
        // Only the first call after reset() computes a delay, because cancelled stays true until
        // reset() clears it.
        if (!retryCounter.cancelled) {
            retryCounter.cancelled = true
            // задержка 2^попытки секунд, в пределах от 1 до maxDelaySec
            val delay = 2.0.pow(++retryCounter.attempts).toLong().coerceIn(1L, retryCounter.maxDelaySec) * 1000
            retryCounter.nextRequestTime = now + delay
            // With no network, only nextRequestTime is recorded and no timed message is queued.
            if (networkAvailable) {
                delayMillis = delay
            }
        }
        if (delayMillis != null) {
            messageScheduler.schedule(delayMillis)
        }
    }
}
