/*
 * Works like HttpClientSetupCallback: one Function1 whose caseId picks the branch, with two
 * captured values. Case 0 is the defaultRequest block that HttpClientSetupCallback case 0 creates.
 * Case 1 is a cookie-matching predicate, case 2 forwards to an outside helper, and the last case
 * describes a two-field serializable class. Results are Unit, a Boolean or the helper's value,
 * depending on the branch.
 */
package com.moloco.sdk.internal.http

import com.sytevel.games_services.a0_2
import com.inmobi.media.Hf
import com.inmobi.media.gi_2
import com.inmobi.media.xa_2
import com.moloco.sdk.internal.services.h0
import com.moloco.sdk.internal.services.u_2

import ei.f

import io.ktor.client.plugins.DefaultRequest
import io.ktor.http.Cookie
import io.ktor.http.Url

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Shared single-argument callback with two captured values; [caseId] selects which behaviour runs.
 */
class RequestConfigCallback(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val builder = arg as DefaultRequest.DefaultRequestBuilder
                // The captured u_2 and h0 are wrapped into an a0_2 with id 1, and that wrapper is
                // applied to the builder through f.a.
                f.a(builder, a0_2(1, first as u_2, second as h0))
                Unit
            }
            1 -> {
                // Matches stored cookies with the same name that apply to the given URL.
                val entry = arg as io.ktor.client.plugins.cookies.b_2.a_2
                val cookie: Cookie = entry.a
                // The result is a Boolean that needs both checks to pass. Names are compared with
                // String equality, so the match is case-sensitive, and the URL test runs only when
                // the names are equal.
                cookie.name == (first as Cookie).name &&
                    io.ktor.client.plugins.cookies.c.a(cookie, second as Url)
            }
            2 -> {
                xa_2.a(first as xa_2, second as Hf, arg as gi_2)
            }
            else -> {
                val builder = arg as ClassSerialDescriptorBuilder
                // Element indices follow call order, so "first" becomes index 0 and "second" index
                // 1. Serial order depends on keeping these two calls in this sequence.
                builder.element("first", (first as KSerializer<*>).descriptor)
                builder.element("second", (second as KSerializer<*>).descriptor)
                Unit
            }
        }
    }
}
