/*
 * Builds the Compose-hosted view for a web ad. The class itself implements a ten-argument function
 * type, so it can be passed as WebViewFactory's buttonRenderer. Each call creates a new
 * ComposeView that renders AdWebViewScreen with the call's arguments, plus the viewId and
 * contentFunction fixed at construction. Nothing is cached, so every invocation yields a separate
 * view and composition.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig2

import kotlinx.coroutines.flow.MutableStateFlow

internal class ComposeViewFactory(
    private val viewId: Long,
    private val contentFunction: @Composable () -> Unit,
) : (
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
) -> View {
    /**
     * The Int argument is forwarded as closeDelay, and canClose is passed through unchanged.
     */
    override fun invoke(
        context: Context,
        webView: WebView,
        closeDelay: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: Function1<String, Unit>,
        onClose: Function0<Unit>,
        onCloseOrSkipButtonShown: Function0<Unit>,
        adConfig: AdConfig2?,
        iconSize: Dp,
        showLogo: Boolean,
    ): View {
        return ComposeView(context).apply {
            // Every view from this factory gets the same resource id, so a lookup by id among
            // several of them finds only one.
            id = R.id.rename_vertical_panel
            setContent {
                AdWebViewScreen(
                    webView = webView,
                    canClose = canClose,
                    closeDelay = closeDelay,
                    onButtonRendered = onButtonRendered,
                    onClose = onClose,
                    onCloseOrSkipButtonShown = onCloseOrSkipButtonShown,
                    viewId = viewId,
                    contentFunction = contentFunction,
                    adConfig = adConfig,
                    iconSize = iconSize,
                    showLogo = showLogo,
                )
            }
        }
    }
}
