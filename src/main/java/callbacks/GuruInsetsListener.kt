/*
 * Gives one target two roles chosen by kind. As a task callback it routes a result to a preload
 * handler, a dispatcher given a list, or a cache notifier. As an insets listener it keeps an
 * activity's immersive re-hide runnable scheduled while system bars show and cancels it once they
 * hide. Because both methods read the same kind, the value fixed at construction decides the
 * branch each takes.
 */
package callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.guru.system.GuruActivity
import app.guru.system.NewGuruActivity
import com.adsurge.adn.api.Response
import com.adsurge.adn.cache.CacheEntry
import com.adsurge.adn.cache.CacheManager
import com.adsurge.adn.core.Task
import com.adsurge.adn.loader.AdLoader
import com.adsurge.adn.loader.LoadRequest

class GuruInsetsListener(val target: Any, val kind: Int) :
    Task.Callback, OnApplyWindowInsetsListener {
    override fun accept(arg: Any?) {
        // Kinds other than 0 and 1 treat target as a cache entry listener and arg as the entry.
        when (kind) {
            0 -> AdLoader.onPreloadResult(target as LoadRequest, arg as Response.Result)
            1 -> AdLoader.Dispatcher.deliver(target as List<*>, arg as Response.Result)
            else -> CacheManager.notifyEntry(target as CacheEntry.Listener, arg as CacheEntry)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kind 3 expects a GuruActivity and every other kind a NewGuruActivity; both branches
        // apply the same scheduling rule.
        when (kind) {
            3 -> {
                // While system bars are shown, restart the delayed re-hide.
                if (insets.isVisible(WindowInsetsCompat.Type.statusBars()) || insets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                    // Removing before posting makes repeated inset changes restart the 1000 ms
                    // delay instead of queueing several runs; when both bar types are hidden, any
                    // pending run is cancelled.
                    val handler = (target as GuruActivity).handler
                    handler.removeCallbacks(target.immersiveRunnable)
                    handler.postDelayed(target.immersiveRunnable, 1000)
                } else {
                    (target as GuruActivity).handler.removeCallbacks(target.immersiveRunnable)
                }
                // The insets go on to the view's default handling rather than being consumed here.
                return ViewCompat.onApplyWindowInsets(view, insets)
            }
            else -> {
                if (insets.isVisible(WindowInsetsCompat.Type.statusBars()) || insets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                    val handler = (target as NewGuruActivity).handler
                    handler.removeCallbacks(target.immersiveRunnable)
                    handler.postDelayed(target.immersiveRunnable, 1000)
                } else {
                    (target as NewGuruActivity).handler.removeCallbacks(target.immersiveRunnable)
                }
                return ViewCompat.onApplyWindowInsets(view, insets)
            }
        }
    }
}
