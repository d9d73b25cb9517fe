package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

object WebViewLayout {

    /**
     * Wraps a WebView into a FrameLayout container.
     *
     * @param context Android context
     * @param webView The WebView to wrap
     * @return FrameLayout containing the WebView
     */
    @JvmStatic
    fun wrapInFrameLayout(context: Context, webView: WebView): FrameLayout {
        (webView.parent as? ViewGroup)?.removeView(webView)

        // A view that still has a parent cannot be added to another one, so it is detached first.
        // The background is transparent so the container shows through.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.visibility = View.VISIBLE
        return FrameLayout(context).apply {
            // Both -1 values mean MATCH_PARENT, so the WebView fills the frame.
            addView(webView, ViewGroup.LayoutParams(-1, -1))
        }
    }
}
