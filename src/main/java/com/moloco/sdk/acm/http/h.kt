/*
 * Applies a captured Long to the argument by kind: kind 0 sets it on an h0 and returns Unit;
 * others return q.a's result.
 */
package com.moloco.sdk.acm.http

class h(private val value: Long, private val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
        p1 as io.ktor.client.plugins.h0
        io.ktor.client.plugins.h0.a(value)
        p1.a = value
        Unit
    }
        else -> {
            p1 as com.inmobi.media.I2
            com.inmobi.media.q.a(value, p1)
        }
    }
}
