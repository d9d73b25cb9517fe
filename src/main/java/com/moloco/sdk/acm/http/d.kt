/*
 * Packs several one-argument handlers into one Function1 class; the kind fixed at construction
 * picks the branch, which casts the argument to its expected type before using it.
 */
package com.moloco.sdk.acm.http

import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

class d(private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as io.ktor.client.a_2).run { a(io.ktor.client.plugins.UserAgent, com.moloco.sdk.internal.publisher.nativead.ui.a_2(1)); a(io.ktor.client.plugins.HttpTimeout, com.moloco.sdk.internal.publisher.nativead.ui.a_2(1)); Unit }
        1 -> (p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver).run { contentDescription = "countdown_timer_text"; testTag = "countdown_timer_text"; Unit }
        // Kind 2 only checks that the argument is an HttpURLConnection; a mismatch throws,
        // otherwise it returns Unit.
        2 -> run { p1 as java.net.HttpURLConnection; Unit }
        3 -> (p1 as Sequence<*>).iterator()
        // Unlike the other branches, this safe cast returns null for a mismatched argument instead
        // of throwing.
        4 -> p1 as? kotlinx.coroutines.e0_2
        5 -> com.ogury.ad.internal.j2_2.a(p1 as com.ogury.ad.internal.z7_2)
        6 -> com.inmobi.media.gi_2.a(p1 as org.json.JSONObject)
        else -> (p1 as wj.a_2).run { wj.a_2.a(this, "JsonPrimitive", zj.k(com.moloco.sdk.internal.ortb.d(12))); wj.a_2.a(this, "JsonNull", zj.k(com.moloco.sdk.internal.ortb.model.h(10))); wj.a_2.a(this, "JsonLiteral", zj.k(com.moloco.sdk.internal.ortb.model.a0_2(12))); wj.a_2.a(this, "JsonObject", zj.k(com.moloco.sdk.internal.t(15))); wj.a_2.a(this, "JsonArray", zj.k(com.moloco.sdk.internal.u_2(14))); Unit }
    }
}
