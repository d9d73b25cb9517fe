/*
 * Renders an ad container in Compose for a VAST ad state. Loading, idle and null states render
 * nothing. A ready state draws its VAST ad full size through VastAdComposable. A failed state
 * hosts an Android view instead, built by a WebViewAdapter that forwards the constructor's
 * WebView, callbacks, close state and visibility flow to viewFactory.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderState.VastAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdComposable
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService
import hj.ViewComposable
import hj.WebViewFactory
import kotlinx.coroutines.flow.StateFlow

class AdContainerRenderer(
    private val containerId: Int,
    private val webView: WebView,
    private val adState: AdCloseState,
    private val viewFactory: WebViewFactory<Context, WebView, Int, StateFlow<Boolean>, (UserEventBuilderService.Event.AdEvent) -> Unit, () -> Unit, () -> Unit, AdRendererConfig, Dp, Boolean, View>,
    private val onRetry: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onEvent: (UserEventBuilderService.Event.AdEvent) -> Unit,
    private val visibleFlow: StateFlow<Boolean>,
) : ViewComposable {
    @Composable
    override fun invoke(state: VastAdState?) {
        // Only ReadyState and FailedState produce UI; every other branch leaves this composable
        // empty.
        when (state) {
            is VastAdState.LoadingState -> {}
            is VastAdState.IdleState -> {}

            is VastAdState.ReadyState -> {
                // Both middle arguments are passed as null, and the modifier makes the ad fill all
                // the space given to this container.
                VastAdComposable.render(
                    state.vastAd, null, null,
                    Modifier.fillMaxSize()
                )
            }

            is VastAdState.FailedState -> {
                // remember is keyed on every input the adapter captures. The same adapter
                // therefore survives recomposition, and a new one is built only when a key changes
                // by equality, for example when a caller passes a fresh lambda instance.
                val factory = remember(
                    viewFactory,
                    webView,
                    containerId,
                    visibleFlow,
                    onEvent,
                    onRetry,
                    onDismiss,
                    adState
                ) {
                    WebViewAdapter(
                        containerId = containerId,
                        webView = webView,
                        adState = adState,
                        viewFactory = viewFactory,
                        onRetry = onRetry,
                        onDismiss = onDismiss,
                        onEvent = onEvent,
                        visibleFlow = visibleFlow,
                    )
                }
                // AndroidView calls the adapter with its own context to create the hosted view.
                AndroidView(
                    factory = factory
                )
            }
            null -> {}
        }
    }
}
