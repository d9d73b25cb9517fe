/*
 * Packs several unrelated callback, validator and factory roles into one class, with the
 * constructor value b choosing which branch apply_2, a and e take. apply_2 converts an input of
 * the type its branch expects. a and e check list sizes and numeric ranges. fromBundle rebuilds a
 * rating object from keyed bundle values. get and b(enabled) ignore b. The companion holds
 * stateless helpers that append to builders, draw paths or forward to other calls.
 */
package com.google.android.exoplayer2

import android.app.Activity
import android.os.Bundle
import android.telephony.SubscriptionManager

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import com.google.android.gms.internal.ads.zziaw
import com.google.common.collect.Range
import com.ironsource.A5
import com.tradplus.ads.common.serialization.asm.MethodWriter

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.Fm
import io.appmetrica.analytics.impl.Qk
import io.bidmachine.AdRequest
import io.bidmachine.utils.lazy.LazyValue

import kotlin.jvm.internal.Intrinsics

// `b` selects which behaviour the shared interface methods use.
class d1_2(@JvmField val b: Int) :
    g_2.a_2,
    com.google.common.base.f,
    com.yandex.div.core.q.a_2,
    com.yandex.div.internal.parser.o_2,
    com.yandex.div.internal.parser.i,
    ti.o_2,
    FunctionWithThrowable,
    LazyValue<Any?> {

    override fun apply_2(o: Any): Any? {
        // The input is cast to the type the chosen branch expects, so a mismatched object throws
        // ClassCastException; every b not listed here reaches the SubscriptionManager branch.
        when (b) {
            // A throwable whose message is null passes an empty string instead.
            26 -> return fh.c<Any>(-1, (o as Throwable).message ?: "", 4)
            27 -> return Fm.b(o as Activity)
            4 -> return (o as Range<*>).lowerBound()
            else -> return Qk.b(o as SubscriptionManager)
        }
    }

    /**
     * The result does not depend on b.
     */
    override fun get(): Any? {
        return AdRequest.e()
    }

    /**
     * Only b = 15 accepts a single element; every other value needs at least two, so a one-item
     * list passes for b = 15 and fails for b = 3.
     */
    override fun a(list: List<*>): Boolean {
        if (b != 15) {
            return list.size >= 2
        }
        return list.size >= 1
    }

    override fun e(value: Any?): Boolean =
        when (b) {
            10 -> value as Long >= 0L
            11 -> value as Long >= 0L
            12 -> (value as Double >= 0.0) and (value <= 1.0)
            13 -> value as Long >= 0L
            14 -> value as Long >= 0L
            17 -> value as Double >= 0.0
            18 -> value as Double >= 0.0
            19 -> value as Long >= 0L
            20 -> (value as Double >= 0.0) and (value <= 1.0)
            21 -> value as Long >= 0L
            22 -> value as Long >= 0L
            23 -> value as Long >= 0L
            else -> value as Long > 0L
        }

    /**
     * Ignores the flag, so calling it has no effect.
     */
    override fun b(enabled: Boolean) {}

    override fun fromBundle(bundle: Bundle): g_2 {
        // The int under key "0" defaults to -1 when absent; it is compared with 2 and the result
        // is handed to o5.a_2.a before any other field is read.
        o5.a_2.a(bundle.getInt(Integer.toString(0, 36), -1) == 2)
        val maxStars = bundle.getInt(Integer.toString(1, 36), 5)
        val rating = bundle.getFloat(Integer.toString(2, 36), -1.0f)
        // -1.0f marks a missing rating, so a bundle without key "2" takes the single-argument
        // constructor with maxStars, which itself defaults to 5.
        return if (rating == -1.0f) {
            e1_2(maxStars)
        } else {
            e1_2(maxStars, rating)
        }
    }

    companion object {
        @JvmStatic
        fun c(value: Int, first: Int, second: Int): Int {
            return zziaw.zzA(value) + first + second
        }

        @JvmStatic
        fun d(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Int {
            // Int addition wraps on overflow rather than throwing.
            return first + second + third + fourth + fifth
        }

        @JvmStatic
        fun f(number: Long, text: String?, builder: StringBuilder): String {
            // The builder is mutated in place, so the result also holds whatever it contained
            // before, and a null text is appended as "null".
            builder.append(text)
            builder.append(number)
            return builder.toString()
        }

        @JvmStatic
        fun g(writer: MethodWriter, opcode: Int, owner: String?, name: String?, descriptor: String?): StringBuilder {
            // The returned builder is new and empty and has no link to the writer or the
            // instruction just emitted.
            writer.visitMethodInsn(opcode, owner, name, descriptor)
            return StringBuilder()
        }

        @JvmStatic
        fun h(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
            // Both points are absolute. close() then ends the subpath, and the returned list also
            // holds any nodes added to the builder earlier.
            builder.lineTo(x1, y1)
            builder.lineTo(x2, y2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun i(value: String?, message: String, environment: com.yandex.div.serialization.e, key: String): ue.b_2? {
            // Throws if value is null, naming message, before the key lookup; value is not used
            // afterward.
            Intrinsics.checkNotNullExpressionValue(value, message)
            return environment.a().get(key)
        }

        @JvmStatic
        fun j(source: A5, set: MutableSet<Any?>) {
            // A result already present leaves the set unchanged.
            set.add(source.b())
        }

        @JvmStatic
        fun k(builder: StringBuilder, error: Throwable, tag: String?) {
            // A null message is appended as "null", and the whole builder content, including any
            // earlier text, is passed on with the tag.
            builder.append(error.message)
            com.mbridge.msdk.foundation.tools.q0.a(tag, builder.toString())
        }
    }
}
