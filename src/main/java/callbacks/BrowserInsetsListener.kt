/*
 * Adapts one wrapped target to four unrelated callback interfaces, each method casting target to
 * the type it needs and delegating, so a mismatched target throws ClassCastException. kind matters
 * only in accept. The insets method pads the view by the selected insets and then consumes them.
 */
package callbacks

import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.adsurge.adn.api.Host
import com.adsurge.adn.api.Response
import com.adsurge.adn.core.Payload
import com.adsurge.adn.core.Task
import com.adsurge.adn.event.EventSource
import com.adsurge.adn.handler.EventHandler
import com.adsurge.adn.loader.AdLoader
import com.adsurge.adn.loader.LoadRequest
import net.pubnative.lite.sdk.utils.browser.BrowserActivity

class BrowserInsetsListener(val target: Any, val kind: Int) :
    Task.Callback, BrowserActivity.WebViewCloseListener, EventSource.Listener, OnApplyWindowInsetsListener {
    override fun onEvent(mediator: Long, arg: Payload) {
        (target as EventHandler).onEvent(mediator, arg)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Above API level 30, target must be a WindowInsetsControllerCompat; unless its bars
        // behavior equals 2, status bar, navigation bar and cutout insets are combined, otherwise
        // only the cutout counts, as it also does at 30 and below.
        val insets = windowInsets.getInsets(
            if (Build.VERSION.SDK_INT > 30) {
                val controller = target as WindowInsetsControllerCompat
                val behavior = controller.systemBarsBehavior
                if (behavior != 2) WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout() else  WindowInsetsCompat.Type.displayCutout()
            } else WindowInsetsCompat.Type.displayCutout()
        )
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // CONSUMED keeps these insets from reaching child views, since the padding already covers
        // them.
        return WindowInsetsCompat.CONSUMED
    }

    override fun onWebViewCloseRequested() {
        BrowserActivity.b(target as BrowserActivity)
    }

    override fun accept(arg: Any?) {
        // Any nonzero kind sends the result to the dispatcher for a Host; only 0 goes to the
        // refresh handler.
        if (kind != 0) {
            AdLoader.Dispatcher.deliver(target as Host, arg as Response.Result)
        } else {
            AdLoader.onRefreshResult(target as LoadRequest, arg as Response.Result)
        }
    }
}
