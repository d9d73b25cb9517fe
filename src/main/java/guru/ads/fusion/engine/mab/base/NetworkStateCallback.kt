package guru.ads.fusion.engine.mab.base

import android.net.ConnectivityManager
import android.net.Network

/**
 * NetworkCallback на событие сети.
 */
class NetworkStateCallback(val owner: NetworkWaitState) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val r = owner.runnable
        val s = owner.scheduler
        s.handler.removeCallbacks(r)
        // проверка доступа запускается с задержкой
        s.handler.postDelayed(r, owner.delayMillis)
    }

    /**
     * Loss and unavailability take the same path, without the delayed post used on availability.
     */
    override fun onLost(network: Network) {
        val r = owner.runnable
        val s = owner.scheduler
        s.handler.removeCallbacks(r)
        s.handler.post(r)
    }

    override fun onUnavailable() {
        val r = owner.runnable
        val s = owner.scheduler
        s.handler.removeCallbacks(r)
        s.handler.post(r)
    }
}
