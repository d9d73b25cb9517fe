package guru.ads.fusion.engine.mab.base

import android.net.NetworkCapabilities
import android.net.NetworkRequest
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
        retryCounter.lastAttemptTime = null
        retryCounter.cancelled = false

        messageScheduler.cancelTimer()
        pendingJob?.cancel()
        pendingJob = null
    }

    /**
     * Планирование повторного запроса.
     */
    fun scheduleRetry() {
        // Если еще не ждем доступ до интернета, то добавляем новую задачу
        if (pendingJob == null) {
            val observer = { onNetworkAvailable() }
            pendingJob = networkMonitor.handler.let { h ->
                networkMonitor.connectivityManager?.let { cm ->
                    val waitState = NetworkWaitState({ networkMonitor.isNetworkAvailable() }, networkMonitor, networkMonitor.timeoutMillis, observer)
                    val callback = NetworkStateCallback(waitState)
                    h.removeCallbacks(waitState.runnable)
                    h.post(waitState.runnable)

                    try {
                        val req = NetworkRequest.Builder()
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            .build()
                        cm.registerNetworkCallback(req, callback)
                        NetworkCallbackCanceller(waitState, cm, callback)
                    } catch (e: RuntimeException) {
                        // Ловим крайний случай, когда метод регистрации колбеков упал
                        val fallback = Runnable { observer() }
                        h.post(fallback)
                        Cancellable { h.removeCallbacks(fallback) }
                    }
                } ?: run {
                    // With no ConnectivityManager, no callback is registered, and a task built
                    // from observer is posted at once instead.
                    val task = Runnable { observer() }.also { h.post(it) }
                    Cancellable { h.removeCallbacks(task) }
                }
            }
        }

        val now = nowMillis()
        val networkAvailable = networkMonitor.isNetworkAvailable()
        var delayMillis: Long? = null
        // Only the first call after reset() computes a delay, because cancelled stays true until
        // reset() clears it. A later call leaves the timer it set running.
        if (!retryCounter.cancelled) {
            retryCounter.cancelled = true
            messageScheduler.cancelTimer()
            // задержка 2^попытки секунд, в пределах от 1 до maxDelaySec
            val delay = 2.0.pow(++retryCounter.attempts).toLong().coerceIn(1L, retryCounter.timeoutSeconds) * 1000
            retryCounter.lastAttemptTime = now + delay
            // With no network, only nextRequestTime is recorded and no timed message is queued.
            if (networkAvailable) {
                delayMillis = delay
            }
        }
        if (delayMillis != null) {
            messageScheduler.scheduleAfter(delayMillis)
        }
    }

    /**
     * The network is back: a retry that waited for it runs when its time comes (at once if that
     * time has passed).
     */
    private fun onNetworkAvailable() {
        val next = retryCounter.lastAttemptTime ?: return
        messageScheduler.cancelTimer()
        messageScheduler.scheduleAfter(maxOf(0L, next - nowMillis()))
    }
}
