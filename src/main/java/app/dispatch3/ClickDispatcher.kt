/*
 * Routes one click to one of seven handlers, chosen by the kind given at construction, after
 * casting target to the type that kind expects. Kinds 0 to 5 have fixed target types, and any
 * other value falls to the function branch. The creator must pair target and kind correctly, or
 * the cast throws ClassCastException; view may be null and is passed on unchanged.
 */
package app.dispatch3

import android.view.View
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.inmobi.media.Xg
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.vungle.ads.NativeAd
import com.yandex.div.core.view2.divs.widgets.l
import kotlin.jvm.functions.Function1
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView

class ClickDispatcher(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val delegate = target as PasswordToggleDelegate
                // Nothing happens while editText is null; otherwise the text is cleared first, and
                // only then is onClearTextClicked called.
                delegate.editText?.let {
                    it.text?.clear()
                    delegate.onClearTextClicked()
                }
            }
            1 -> {
                ComponentFrameLayout.a(target as ComponentFrameLayout, view)
            }
            2 -> {
                a_2.a(target as a_2, view)
            }
            3 -> {
                NativeAd.b(target as NativeAd, view)
            }
            4 -> {
                val emptyState = target as l
                // performClick runs only while isEnabled is true, so a disabled control gets no
                // click.
                emptyState.b.apply { if (isEnabled) performClick() }
            }
            5 -> {
                HyBidEndCardView.a(target as HyBidEndCardView, view)
            }
            else -> {
                Xg.d(target as Function1<View, Unit>, view)
            }
        }
    }
}
