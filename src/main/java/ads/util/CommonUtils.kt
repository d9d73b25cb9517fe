/*
 * Pairs small static helpers with an encode step that writes codewords into a shared EncodeState.
 * The helpers cover float interpolation and distance, checks that end in fail, error reporting
 * through ErrorHooks, building a response call from an existing one, and truncated JSON strings.
 * The truncated strings rely on AdUtils's depth-limited copies. encode reads context.text from
 * context.position and appends codewords through writeCodeword. It then either advances position
 * or sets newEncoding without moving it.
 */
package ads.util

import actions.Action
import com.google.common.base.l
import datamatrix.EncodeState
import datamatrix.SymbolEncoder
import io.reactivex.exceptions.ProtocolViolationException
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import plugins.ErrorHooks
import work.WorkItem

class CommonUtils : com.google.gson.internal.l<Any>, WorkItem, Action, SymbolEncoder {
    override fun run() {}

    companion object {

        /**
         * t=0 gives a and t=1 gives b; with a=2, b=10 and t=0.25 the result is 2.5 + 1.5 = 4. A t
         * outside 0..1 extrapolates instead of clamping.
         */
        @JvmStatic
        fun lerp(a: Float, b: Float, t: Float): Float {
            return t * b + (1.0f - t) * a
        }

        @JvmStatic
        fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
            // Computed in double by Math.hypot and narrowed to Float; from (0,0) to (3,4) it gives
            // 5.
            return Math.hypot((x1 - x0).toDouble(), (y1 - y0).toDouble()).toFloat()
        }

        @JvmStatic
        fun failMultipleSubscribe(clazz: Class<*>) {
            val name = clazz.name
            // The error is handed to ErrorHooks.onError rather than thrown from here.
            ErrorHooks.onError(
                ProtocolViolationException(
                    "It is not allowed to subscribe with a(n) $name multiple times. Please create a fresh instance of $name and subscribe that to the target source instead."
                )
            )
        }

        @JvmStatic
        fun createResponseCall(originCall: io.ktor.client.call.d, content: Function1<*, *>): io.ktor.client.call.a_2 {
            // The headers handed to c are read from originCall.e().a() before the new call exists.
            // The new a_2 shares originCall's client, and c_4 is set before d.
            val headers = originCall.e().a()
            val client = originCall.b
            val responseCall = io.ktor.client.call.a_2(client)
            val request = originCall.c()
            responseCall.c_4 = io.ktor.client.call.b_2(responseCall, request)
            val response = originCall.e()
            responseCall.d = io.ktor.client.call.c(responseCall, response, content, headers)
            return responseCall
        }

        @JvmStatic
        fun jsonObjectToString(jsonObj: JSONObject): String {
            // Copies at depth 1 before printing, so {"a":{"b":{}}} prints as {"a":{"b":"..."}}.
            return AdUtils.copyJsonObject(jsonObj, 1).toString()
        }

        @JvmStatic
        fun jsonArrayToString(jsonArr: JSONArray): String {
            return AdUtils.copyJsonArray(jsonArr, 1).toString()
        }

        /**
         * Formats nothing unless value is null; fail then throws.
         */
        @JvmStatic
        fun checkNotNullWithMessage(value: Any?, messageTemplate: String, vararg args: Any?) {
            if (value == null) {
                fail(messageTemplate, *args)
            }
        }

        @JvmStatic
        fun checkTrue(expression: Boolean, messageTemplate: String, vararg args: Any?) {
            if (!expression) {
                fail(messageTemplate, *args)
            }
        }

        @JvmStatic
        fun fail(msg: String, vararg args: Any?): Nothing {
            // String.format throws IllegalFormatException when template and args disagree, and
            // that replaces the AssertionError.
            throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(msg, *args))
        }
    }

    override fun encode(context: EncodeState) {
        // p scans ahead of context.position without moving it.
        var p = context.position

        var numLength = 0
        // numLength counts the run of characters from position that pass l.I; only whether it
        // reaches 2 matters below.
        while (p < context.text.length && l.I(context.text[p])) {
            numLength++
            p++
        }

        if (numLength >= 2) {
            var n1 = context.text[context.position].code
            var n2 = context.text[context.position + 1].code

            if (!l.I(n1.toChar()) || !l.I(n2.toChar())) {
                throw IllegalArgumentException("not digits: ${n1.toChar()}${n2.toChar()}")
            }

            n1 = n1 - '0'.code
            n2 = n2 - '0'.code
            // Two characters become one codeword n1*10 + n2 + 130: "12" gives 142 and "99" gives
            // 229. position then moves past both.
            context.writeCodeword((n2 + (n1 * 10) + 130).toChar())
            context.position += 2
        } else {
            val c = context.currentChar()
            // l.M gets the text, the position and 0, and its result picks one of the branches
            // below.
            val le = l.M(context.text, context.position, 0)

            // 0 keeps the current encoding; any other result writes a latch and switches to it
            when (le) {
                0 -> {
                    // Characters passing l.J take two codewords, a fixed prefix then code - 127
                    // (200 gives 73). Others take code + 1, so 'A' (65) gives 66. Either way one
                    // character is consumed.
                    if (l.J(c)) {
                        context.writeCodeword('\u00eb')
                        context.writeCodeword((c.code - 127).toChar())
                        context.position++
                    } else {
                        context.writeCodeword((c.code + 1).toChar())
                        context.position++
                    }
                }

                // The latch branches write one codeword and set newEncoding but leave position
                // alone, so the current character is still unencoded.
                1 -> {
                    context.writeCodeword('\u00e6')
                    context.newEncoding = 1
                }

                2 -> {
                    context.writeCodeword('\u00ef')
                    context.newEncoding = 2
                }

                3 -> {
                    context.writeCodeword('\u00ee')
                    context.newEncoding = 3
                }

                4 -> {
                    context.writeCodeword('\u00f0')
                    context.newEncoding = 4
                }

                5 -> {
                    context.writeCodeword('\u00e7')
                    context.newEncoding = 5
                }

                else -> error("Illegal mode: $le")
            }
        }
    }

    /**
     * Each call returns a new empty ConcurrentHashMap, which rejects null keys and values.
     */
    override fun d(): Any = ConcurrentHashMap<Any, Any>()
}
