/*
 * Adapts the constructor's inputs into the (Context) -> View function that AndroidView expects.
 * Each call forwards them to viewFactory, wrapping onRetry in a VisibilityTracker2 tied to
 * visibleFlow and onDismiss in a DebouncedCallback. Padding is fixed to
 * SignInErrorHandler.defaultPadding and the last flag is always true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.internal.DebouncedCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VisibilityTracker2
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService
import hj.WebViewFactory
import kotlinx.coroutines.flow.StateFlow

class WebViewAdapter(
    private val containerId: Int,
    private val webView: WebView,
    private val adState: AdCloseState,
    private val viewFactory: WebViewFactory<Context, WebView, Int, StateFlow<Boolean>, (UserEventBuilderService.Event.AdEvent) -> Unit, () -> Unit, () -> Unit, AdRendererConfig, Dp, Boolean, View>,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onEvent: (UserEventBuilderService.Event.AdEvent) -> Unit,
    private val visibleFlow: StateFlow<Boolean>,
) : Function1<Context, View> {
    override fun invoke(context: Context): View {
        // A new VisibilityTracker2 and a new DebouncedCallback are built on each invoke, so views
        // created by the same adapter share no tracker or debounce instance.
        return viewFactory.invoke(
            context,
            webView,
            containerId,
            visibleFlow,
            onEvent,
            VisibilityTracker2(
                visibleFlow, onRetry
            ),
            DebouncedCallback(
                onDismiss, 4
            ), adState,
            SignInErrorHandler.defaultPadding,
            true,
        )
    }
}
