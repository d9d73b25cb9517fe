/*
 * Lets one Function1 class stand in for several different callbacks: caseId picks the branch, and
 * first and second are stored at construction and combined with the invocation argument. Case 0 is
 * a Ktor HttpClientConfig block. It installs UserAgent, HttpTimeout and HttpRequestRetry, then
 * sets defaultRequest using a RequestConfigCallback built from the same captured pair. The other
 * cases hand first, second and arg to outside helpers and return whatever those return. Each
 * branch casts without checking, so a mismatch between caseId and the stored or passed types
 * throws ClassCastException.
 */
package com.moloco.sdk.internal.http

import android.webkit.JsPromptResult

import com.moloco.sdk.internal.services.h0
import com.moloco.sdk.internal.services.u_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.N
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.w_2
import com.ogury.ad.internal.d4_2
import com.ogury.ad.internal.v_2

import io.flutter.plugins.webviewflutter.ResultCompat
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.defaultRequest

/**
 * Shared single-argument callback; [caseId] selects which behaviour runs.
 */
class HttpClientSetupCallback(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val config = arg as HttpClientConfig<*>
                // The UserAgent block is UiAndPluginCallback case 0, which sets the agent string
                // from a held value.
                config.install(UserAgent, UiAndPluginCallback(0) as (Any.() -> Unit))
                config.install(HttpTimeout, com.moloco.sdk.internal.publisher.nativead.ui.a_2(1) as (Any.() -> Unit))
                config.install(HttpRequestRetry, com.moloco.sdk.internal.publisher.nativead.ui.a_2(1) as (Any.() -> Unit))
                // Here first must be a u_2 and second an h0. RequestConfigCallback case 0 passes
                // both into the default-request builder, so every request made by this client gets
                // that setup.
                val requestConfig = RequestConfigCallback(0, first as u_2, second as h0)
                config.defaultRequest(requestConfig as (Any.() -> Unit))
                // Explicit Unit is returned because the Function1 contract still has to return a
                // value for configuration blocks.
                Unit
            }
            1 -> {
                N.b.a(
                    first as l,
                    second as w_2,
                    arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2
                )
            }
            2 -> {
                WebChromeClientProxyApi.WebChromeClientImpl.a(
                    first as WebChromeClientProxyApi.WebChromeClientImpl,
                    second as JsPromptResult,
                    arg as ResultCompat
                )
            }
            3 -> {
                // The captured pair and the error are forwarded, and the helper's result is
                // returned unchanged.
                com.ogury.ad.common.a_2.a(first as com.ogury.ad.common.a_2, second as v_2, arg as Throwable)
            }
            else -> {
                // This branch handles every caseId other than 0 to 3, including negative ones, and
                // expects first to be a d4_2 and second a List.
                d4_2.a(first as d4_2, second as List<*>, arg as Throwable)
            }
        }
    }
}
