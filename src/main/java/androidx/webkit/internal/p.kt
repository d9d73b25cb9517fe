/*
 * Several WebView result handlers are adapted to one ValueCallback, with a choosing the handler
 * and b holding its target. The received value is cast per branch: to Void? for the prerender
 * callback, and to String? for the other two.
 */
package androidx.webkit.internal

import android.webkit.ValueCallback
import androidx.webkit.PrerenderOperationCallback
import com.moloco.sdk.internal.MolocoLogger
import io.flutter.plugins.webviewflutter.WebViewProxyApi
import kotlin.jvm.functions.Function1
import util.Strings

/**
 * Passes a received value to one of several handlers, selected by [a], together with the object held in [b].
 */
class p(@JvmField val b: Any?, @JvmField val a: Int) : ValueCallback<Any> {
    override fun onReceiveValue(value: Any?) {
        when (a) {
            0 -> {
                WebViewProviderAdapter.c(b as PrerenderOperationCallback, value as Void?)
            }
            1 -> {
                val result = value as String?
                val bridge = b as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.bridge.b_2
                val recorder = bridge.b
                val event = com.moloco.sdk.acm.b_2(
                    com.moloco.sdk.internal.client_metrics_data.b_2.TemplateBridgeNotifyReadyCompleted.c()
                )
                // The ready-event record notes whether the bridge's view was attached to the
                // window when the result came back, and the result is then logged.
                event.a("attached", bridge.a.isAttachedToWindow.toString())
                recorder.b(event)
                MolocoLogger.info("TemplateBridgeImpl", Strings.concat("notifyReadyEvent call completed, result: ", result))
            }
            else -> {
                val callback = b as Function1<String, Unit>
                WebViewProxyApi.c(value as String?, callback)
            }
        }
    }
}
