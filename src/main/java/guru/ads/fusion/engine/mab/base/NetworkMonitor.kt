/*
 * Wraps the system ConnectivityManager and a Handler so RetryController can check connectivity and
 * post work. timeoutMillis is the delay RetryController gives NetworkWaitState.
 */
package guru.ads.fusion.engine.mab.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler

/**
 * Мониторинг доступа к сети.
 */
class NetworkMonitor(context: Context, val handler: Handler) {
    val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    val timeoutMillis: Long = 3000L

    fun isNetworkAvailable(): Boolean = try {
        connectivityManager?.activeNetwork?.let {
            connectivityManager.getNetworkCapabilities(it)?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            )
        } ?: false
    } catch (th: Throwable) {
        // Any exception in the check reports the network as available, while a missing manager,
        // network or capabilities reports false.
        true
    }
}
