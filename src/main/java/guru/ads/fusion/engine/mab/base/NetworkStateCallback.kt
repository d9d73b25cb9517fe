/*
 * Forwards system network events to the owner's runnable on the owner's handler. The runnable
 * fires the observer only if a fresh availability check passes.
 */
package guru.ads.fusion.engine.mab.base

import android.net.ConnectivityManager
import android.net.Network

/**
 * NetworkCallback на событие сети.
 */
class NetworkStateCallback(val owner: NetworkWaitState) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val runnable = owner.runnable
        val scheduler = owner.scheduler
        // Removing first keeps at most one pending check, so a new event replaces the queued one.
        // This works because owner.runnable is one fixed instance.
        scheduler.handler.removeCallbacks(runnable)
        // проверка доступа запускается с задержкой
        scheduler.handler.postDelayed(runnable, owner.delayMillis)
    }

    override fun onLost(network: Network) {
        val runnable = owner.runnable
        val scheduler = owner.scheduler
        scheduler.handler.removeCallbacks(runnable)
        // Losing the network triggers the check at once, with no delay.
        scheduler.handler.post(runnable)
    }

    override fun onUnavailable() {
        val runnable = owner.runnable
        val scheduler = owner.scheduler
        scheduler.handler.removeCallbacks(runnable)
        scheduler.handler.post(runnable)
    }
}
