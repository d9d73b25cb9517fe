/*
 * Groups several unrelated callbacks, validators and factories in one class, and b affects only
 * the branches of e and a. The other members ignore b. They read the target SDK, look up a
 * constructor by class name, fetch a shared executor, move a view with an animator, or forward to
 * other calls. The companion holds stateless helpers that repeat '=', record parse errors, log
 * joined text and read chars out of encoded bytes.
 */
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.content.Context
import android.view.View

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.ironsource.sdk.utils.Logger
import com.smaato.sdk.video.vast.parser.ParseError

import io.appmetrica.analytics.impl.Un
import io.appmetrica.analytics.impl.Wn
import io.bidmachine.AdRequest
import io.bidmachine.utils.lazy.LazyValue

import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.util.concurrent.ScheduledExecutorService

import org.json.JSONObject

// `b` selects which behaviour the shared interface methods use.
class i(@JvmField val b: Int) :
    j.a_2,
    x9.e.a_2,
    k8.d,
    OnSuccessListener<Any?>,
    com.yandex.div.core.w_2,
    com.yandex.div.internal.parser.o_2,
    com.yandex.div.internal.parser.i,
    g4.g_2.a_2.a_3,
    com.adsurge.adn.C.g_2.a_2,
    Wn,
    LazyValue<Any?> {

    override fun c(context: Context): String {
        // Returns an empty string when applicationInfo is null, otherwise the target SDK level as
        // decimal text, e.g. "33".
        return context.applicationInfo?.targetSdkVersion?.toString() ?: ""
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<*> {
        // Throws ClassNotFoundException when the class is absent and ClassCastException from
        // asSubclass when it is not a g4.i. Throws NoSuchMethodException when it has no public
        // no-argument constructor.
        return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
            .asSubclass(g4.i::class.java)
            .getConstructor()
    }

    override fun b(container: k8.o_2): Any? {
        return ExecutorsRegistrar.b.get() as ScheduledExecutorService
    }

    override fun e(value: Any?): Boolean =
        when (b) {
            // 0..99 is inclusive at both ends, so 99 passes and 100 fails; unlisted b such as 11
            // or 18 reach the default, which accepts any non-negative Long.
            12 -> (value as Long in 0..99)
            13 -> ((value as String).length >= 1)
            14 -> ((value as Double >= 0.0) and (value <= 1.0))
            15 -> value as Long >= 0L
            16 -> value as Long >= 0L
            17 -> ((value as Double >= 0.0) and (value <= 1.0))
            // Among the Long checks, only 19 and 21 reject zero.
            19 -> value as Long > 0L
            20 -> value as Long >= 0L
            21 -> value as Long > 0L
            10 -> value as Long >= 0L
            22 -> value as Long >= 0L
            23 -> value as Long >= 0L
            24 -> value as Long >= 0L
            else -> value as Long >= 0L
        }

    override fun a(list: List<*>): Boolean =
        when (b) {
            // Both branches require a non-empty list.
            11 -> list.size >= 1
            else -> list.size >= 1
        }

    override fun a(year: Int, month: Int, day: Int, hour: Int, minute: Int): Boolean =
        com.adsurge.adn.C.g_2.b(year, month, day, hour, minute)

    override fun d(animator: ValueAnimator, view: View) {
        // The animator must produce Float values; an Int or other value throws ClassCastException.
        view.translationX = animator.animatedValue as Float
    }

    override fun onSuccess(authResult: Any?) {
        (authResult as io.grpc.d).b()
    }

    override fun a(json1: JSONObject, json2: JSONObject): JSONObject {
        return Un.a(json1, json2)
    }

    override fun get(): Any? {
        return AdRequest.i()
    }

    companion object {
        // Builds a string made of `count` '=' characters.
        @JvmStatic
        fun f(count: Int): String {
            // A negative count throws IllegalArgumentException and 0 returns "", while count = 3
            // passes the early returns and yields "===".
            if (count < 0) {
                throw IllegalArgumentException(android.support.v4.media.c.m(count, "count is negative: "))
            }
            if (count != 0) {
                if (count == 1) {
                    return "="
                }
                if (1 > Int.MAX_VALUE / count) {
                    throw OutOfMemoryError(
                        a2.f.f(
                            count, "Repeating 1 bytes String ",
                            " times will produce a String exceeding maximum size."
                        )
                    )
                }
                // Capacity equals count because each appended piece is one character.
                val builder = StringBuilder(count)
                for (index in 0 until count) {
                    builder.append("=")
                }
                return builder.toString()
            }
            return ""
        }

        @JvmStatic
        fun g(cause: Exception?, message: String?, name: String?, list: MutableList<ParseError>) {
            // The message and cause are wrapped in a new Exception so the ParseError keeps both.
            list.add(ParseError.buildFrom(name, Exception(message, cause)))
        }

        @JvmStatic
        fun h(first: String?, second: String?, third: String?, tag: String?) {
            Logger.i(tag, StringBuilder(first).append(second).append(third).toString())
        }

        @JvmStatic
        fun i(text: String, charsetName: String, destination: CharArray, offset: Int, length: Int) {
            // asCharBuffer reads each two bytes as one char in big-endian order, so 8 encoded
            // bytes give 4 chars, and asking for more chars than remain throws
            // BufferUnderflowException.
            ByteBuffer.wrap((text as java.lang.String).getBytes(charsetName)).asCharBuffer()
                .get(destination, offset, length)
        }
    }
}
