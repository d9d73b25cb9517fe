/*
 * Bundles unrelated zero-argument factories and actions into one Function0 class, with the integer
 * kind fixed at construction choosing which runs.
 */
package com.moloco.sdk.acm.http

import androidx.compose.runtime.mutableStateOf
import guru.flutter.ads.fusion.fusion_ads_flutter.AdsMessageCodec
import io.ktor.http.Cookie

class c(private val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    /**
     * Each invocation re-runs the chosen branch, so constructing kinds such as 9, 10 and 14 yield
     * a new object per call; any kind outside 0 through 19 reaches else.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> io.ktor.client.c.a(d(0))
        1 -> com.moloco.sdk.internal.m(com.moloco.sdk.service_locator.i.b())
        // Decodes a fixed Base64 byte array with default flags and returns it as a string.
        2 -> android.util.Base64.decode(byteArrayOf(0x55.toByte(), 0x6C.toByte(), 0x4E.toByte(), 0x42.toByte()), 0).decodeToString()
        3 -> com.moloco.sdk.internal.unity_bridge.MolocoUnityPlugin.c()
        4 -> com.moloco.sdk.internal.l0(com.moloco.sdk.service_locator.i.b())
        5 -> com.moloco.sdk.internal.services.w_2(com.moloco.sdk.internal.android_context.a_2.a(null))
        6 -> com.moloco.sdk.internal.services.k()
        7 -> com.moloco.sdk.internal.services.events.c().apply { a = com.moloco.sdk.internal.services.events.d.a }
        // Logs first, then invokes the stored function, returning Unit rather than its result.
        8 -> run {
            com.moloco.sdk.internal.MolocoLogger.info("MraidActivity", "Skip button shown in MraidActivity")
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c.j.invoke()
            Unit
        }
        9 -> mutableStateOf(0f)
        10 -> io.ktor.utils.io.ByteChannel(false)
        11 -> Cookie.d()
        12 -> Unit
        13 -> io.ktor.client.plugins.cache.storage.g_2()
        14 -> AdsMessageCodec()
        15 -> com.inmobi.media.Ab.a()
        16 -> com.inmobi.media.Ho.a()
        17 -> com.inmobi.media.M4.b()
        18 -> com.inmobi.media.gi_2.f()
        19 -> com.inmobi.media.yh.a()
        else -> com.inmobi.media.z5_2.D()
    }
}
