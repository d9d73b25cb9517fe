/*
 * Shows an existing WebView inside Compose with the optional config overlay. It destroys that
 * WebView when the composable leaves composition or is given a different webView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdConfig2

@Composable
internal fun AdWebView(
    webView: WebView,
    modifier: Modifier,
    adConfig: AdConfig2?,
) {
    AndroidView(
        factory = { webView },
        modifier = modifier,
    )
    adConfig?.Overlay { }
    DisposableEffect(webView) {
        onDispose {
            // After destroy the WebView must not be shown again, so callers need a new one for
            // each display.
            webView.destroy()
        }
    }
}
