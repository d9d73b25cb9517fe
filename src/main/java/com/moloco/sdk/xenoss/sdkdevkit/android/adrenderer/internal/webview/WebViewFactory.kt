/*
 * Turns a ten-argument view renderer into a one-argument Context-to-View factory. It binds the
 * WebView, the close state and the callbacks given at construction. Each invoke calls the renderer
 * again, so repeated calls build separate views around the same WebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.ui.unit.Dp

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig2

import kotlinx.coroutines.flow.MutableStateFlow

internal class WebViewFactory(
    private val viewId: Int,
    private val webView: WebView,
    private val adModel: AdCloseState,
    private val buttonRenderer: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        Function1<String, Unit>,
        Function0<Unit>,
        Function0<Unit>,
        AdConfig2?,
        Dp,
        Boolean,
    ) -> View,
    private val onClose: () -> Unit,
    private val onSkip: () -> Unit,
    private val onButtonRendered: Function1<String, Unit>,
    private val canClose: MutableStateFlow<Boolean>,
) : Function1<Context, View?> {
    override fun invoke(context: Context): View? {
        return buttonRenderer.invoke(
            context,
            webView,
            viewId,
            canClose,
            onButtonRendered,
            { if (canClose.value) onSkip() },
            onClose,
            adModel,
            defaultIconSize,
            false,
        )
    }
}
