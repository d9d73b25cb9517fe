/*
 * Composes a WebView ad screen. It keeps a WebViewStateSource for as long as the call stays in
 * composition and observes the given WebView's state through it. It mirrors the visibility
 * StateFlow into Compose state and builds scope content from contentRenderer. It then hands all of
 * these, together with the constructor settings, to SignInErrorHandler.AdWebViewScreen.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.service_locator.RenderServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewStateSource
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService
import hj.ScopeContent
import kotlinx.coroutines.flow.StateFlow

internal class DefaultAdWebViewRenderer(
    private val webView: WebView,
    private val visibleFlow: StateFlow<Boolean>,
    private val containerId: Int,
    private val onEvent: (UserEventBuilderService.Event.AdEvent) -> Unit,
    private val onClose: () -> Unit,
    private val onRetry: () -> Unit,
    private val timeoutMillis: Long,
    private val contentRenderer: @Composable () -> ScopeContent<BoxScope, Boolean, Boolean, () -> Unit, (UserEventBuilderService.Event.AdEvent) -> Unit, Boolean, kotlin.l, kotlin.l, () -> Unit, Composer, Int, Unit>,
    private val adConfig: AdRendererConfig,
    private val padding: Dp,
    private val fullscreen: Boolean,
) {

    @Composable
    operator fun invoke() {


        val provideInstance = remember {
            RenderServiceLocator.provideHttpClientFactory
            WebViewStateSource()
        }
        // Keyed on webView, so observation is started again only when a different WebView is
        // supplied; the state source itself is reused from the first composition.
        val webViewState = remember(webView) {
            provideInstance.observeState(webView)
        }


        // Mirrors the visibility flow into compose state
        val visibilityState = remember {
            // Seeded with the flow's current value so the first frame is correct before the
            // collector below delivers any update.
            mutableStateOf(visibleFlow.value)
        }
        // Keyed on Unit, the collector starts once per entry into composition and is cancelled
        // when the call leaves it. It keeps collecting the flow seen first, even if a later
        // recomposition supplies a different visibleFlow.
        LaunchedEffect(Unit) {
            visibleFlow.collect { visibilityState.value = it }
        }



        // Compose adContent and transform it to scope-contributing content
        val content = contentRenderer()

        // The screen receives the mutable visibility state rather than the flow, null in the
        // seventh position, and the remembered webViewState last.
        SignInErrorHandler.AdWebViewScreen(
            webView,
            containerId,
            visibilityState,
            onEvent,
            onClose,
            onRetry,
            null,
            timeoutMillis,
            content,
            adConfig,
            padding,
            fullscreen,
            webViewState
        )
    }
}
