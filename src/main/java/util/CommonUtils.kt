/*
 * Gathers stateless helpers in a companion object. They cover message formatting, string
 * interleaving, wrapper-class lookup, little-endian word access with a Poly1305 tag built on it,
 * an open-or-share flow that starts activities through logging wrappers, cause-chain messages,
 * action binding and filtering, and a view-tree tag lookup. Every helper lives in the companion,
 * so none needs an instance. The class itself also acts as an ObjectConstructor that makes empty
 * deques, a SampleSource with fixed answers, and an ErrorTrimmer that collapses repeated runs of
 * stack frames.
 */
package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.decoder.DecoderInputBuffer
import com.google.android.exoplayer2.h0
import com.google.common.primitives.Doubles
import com.google.gson.internal.ObjectConstructor
import com.yandex.div.json.expressions.c
import com.yandex.div2.DivAction
import media.SampleSource
import share.ShareIntentBuilder
import subscriptions.SubscriptionHolder
import trace.ErrorTrimmer
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.min

class CommonUtils : ObjectConstructor<Any>, ErrorTrimmer, SampleSource {
    companion object {
        @JvmField
        var instance: CommonUtils? = null

        private const val POLY1305_KEY_LENGTH = 32
        private const val POLY1305_TAG_LENGTH = 16

        /**
         * With async true, start() is called on a BlockThread wrapping block. With false, block
         * runs on the caller's thread, and the BlockThread is created but never started.
         */
        fun runInBackground(async: Boolean = true, block: () -> Unit) = BlockThread(block).run {
            if (async) start() else block()
        }

        /**
         * Replaces each `%s` in [template] with the next argument; arguments left
         * over are appended in square braces.
         */
        fun formatMessage(template: String?, vararg args: Any?): String {
            // A null template becomes the text null through Kotlin's nullable toString.
            val template = template.toString()

            // start substituting the arguments into the '%s' placeholders
            @Suppress("UNCHECKED_CAST")
            val args = (args as Array<Any?>).apply {
                // Each argument is turned into a string up front, in the args array itself, so a
                // throwing toString is caught once here and never while appending.
                indices.forEach { this[it] = toStringSafe(this[it]) }
            }

            // The capacity assumes 16 characters per argument; the builder still grows past that.
            val builder = StringBuilder(template.length + 16 * args.size)
            var templateStart = 0
            var i = 0
            // Example: "a %s b" with args 1 and 2 gives "a 1 b [2]". "%s %s %s" with one arg gives
            // "1 %s %s", since unused placeholders stay literal.
            while (i < args.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                templateStart = placeholderStart + 2
            }
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [").append(args[i++])
                while (i < args.size) {
                    builder.append(", ").append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /**
         * Interleaves two input strings beginning with the first character from
         * [first], followed by the first character from [second] and so on. Once
         * all the characters of either of the two strings are consumed, the
         * remaining characters of the other string are appended to the resulting
         * string.
         *
         * @param first The first input string to interleave.
         * @param second The second input string to interleave.
         * @return The interleaved string generated out of the two input strings.
         * @throws IllegalArgumentException
         */
        fun interleave(first: String, second: String): String = if (first.length - second.length
            in 0..1
        ) {
            // The check lets first be as long as second or one character longer, so looping over
            // first reaches every character. For example, "ace" and "bd" give "abcde", while "ab"
            // and "abc" throw.
            with(StringBuilder(first.length + second.length)) {
                repeat(first.length) {
                    append(first[it])
                    if (second.length > it) append(second[it])
                }
                toString()
            }
        } else throw IllegalArgumentException("Invalid input received")

        /**
         * Returns the wrapper class for a primitive [type], or [type] itself otherwise.
         */
        fun toWrapperClass(type: Class<*>) = when (type) {
            // Example: the primitive int class maps to java.lang.Integer, and a non-primitive
            // class such as String comes back unchanged.
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Char::class.javaPrimitiveType -> Char::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Short::class.javaPrimitiveType -> Short::class.javaObjectType
            Void.TYPE -> Void::class.java
            else -> type
        }

        /**
         * Returns Unit for a non-null value. A null value throws NullPointerException carrying
         * errorMessage, which may itself be null.
         */
        fun requireNotNull(any: Any?, errorMessage: String?) =
            if (any == null) throw NullPointerException(errorMessage) else Unit

        /**
         * When toString throws, this builds a class-name@identity-hash label and logs a warning
         * under that logger name. The argument is then replaced by a placeholder naming the
         * exception class.
         */
        private fun toStringSafe(o: Any?): Any? =
            if (o == null) "null" else try {
                o.toString()
            } catch (e: Exception) {
                val objectToString = o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }

        /**
         * Reads four bytes at offset as an unsigned little-endian 32-bit value. The final mask
         * keeps a high top byte from sign-extending; for example, bytes 01 00 00 80 give
         * 0x80000001. offset+3 must lie inside input, or the read throws.
         */
        fun readIntLe(offset: Int, input: ByteArray): Long =
            ((input[0 + offset].toInt() and 0xff) or
                    ((input[1 + offset].toInt() and 0xff) shl 8) or
                    ((input[2 + offset].toInt() and 0xff) shl 16) or
                    ((input[3 + offset].toInt() and 0xff) shl 24)).toLong() and 0xffffffffL

        /**
         * Stores the low 32 bits of value, least significant byte first; higher bits are dropped.
         */
        fun writeIntLe(offset: Int, value: Long, output: ByteArray) {
            var v = value
            for (i in 0..3) {
                output[i + offset] = (v and 0xff).toByte()
                v = v shr 8
            }
        }

        /**
         * The first 16 key bytes become the multiplier r, held as five 26-bit limbs, and the last
         * 16 are added at the end. The accumulator h uses the same 130-bit limb form. Empty input
         * skips the loop, so the tag is then just the second key half.
         */
        fun computePoly1305(key: ByteArray, input: ByteArray): ByteArray {
            if (key.size != POLY1305_KEY_LENGTH) {
                throw IllegalArgumentException("The key length in bytes must be $POLY1305_KEY_LENGTH.")
            }

            // Extract r and clamp.
            val r0 = readIntLe(0, key) and 0x03ffffffL
            // Each limb reads an overlapping 4-byte window and shifts it so the limbs start at
            // bits 26, 52, 78 and 104. The masks also clear the clamped bits.
            val r1 = (readIntLe(3, key) shr 2) and 0x03ffff03L
            val r2 = (readIntLe(6, key) shr 4) and 0x03ffc0ffL
            val r3 = (readIntLe(9, key) shr 6) and 0x03f03fffL
            val r4 = (readIntLe(12, key) shr 8) and 0x000fffffL

            // 5*r. For reducing by 2^130 - 5.
            val r1x5 = 5 * r1
            val r2x5 = 5 * r2
            val r3x5 = 5 * r3
            val r4x5 = 5 * r4

            // Accumulators.
            var h0 = 0L
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L

            // The buffer is one byte longer than a block, so the padding byte fits after 16 input
            // bytes. The same array is reused for every block.
            val block = ByteArray(POLY1305_TAG_LENGTH + 1)
            var offset = 0
            while (offset < input.size) {
                val length = min(POLY1305_TAG_LENGTH, input.size - offset)
                val nextOffset = offset + length
                System.arraycopy(input, offset, block, 0, length)
                // This 1 byte marks the end of the message bytes. For a full block it sits in
                // block[16], which feeds bit 128 of u4 through the shl 24 below.
                block[length] = 1
                if (length != POLY1305_TAG_LENGTH) {
                    // A short final block clears everything after the marker, so stale bytes from
                    // the previous block and block[16] are zero.
                    block.fill(0, length + 1, block.size)
                }

                // Add the input block to the accumulator.
                val u0 = h0 + (readIntLe(0, block) and 0x03ffffffL)
                val u1 = h1 + ((readIntLe(3, block) shr 2) and 0x03ffffffL)
                val u2 = h2 + ((readIntLe(6, block) shr 4) and 0x03ffffffL)
                val u3 = h3 + ((readIntLe(9, block) shr 6) and 0x03ffffffL)
                val u4 = h4 + (((readIntLe(12, block) shr 8) and 0x03ffffffL) or (block[16].toInt() shl 24).toLong())

                // Multiply (u0, u1, u2, u3, u4) with (r0, r1, r2, r3, r4).
                val t0 = u0 * r0 + u1 * r4x5 + u2 * r3x5 + u3 * r2x5 + u4 * r1x5
                val t1 = u0 * r1 + u1 * r0 + u2 * r4x5 + u3 * r3x5 + u4 * r2x5 + (t0 shr 26)
                val t2 = u0 * r2 + u1 * r1 + u2 * r0 + u3 * r4x5 + u4 * r3x5 + (t1 shr 26)
                val t3 = u0 * r3 + u1 * r2 + u2 * r1 + u3 * r0 + u4 * r4x5 + (t2 shr 26)
                val t4 = u0 * r4 + u1 * r3 + u2 * r2 + u3 * r1 + u4 * r0 + (t3 shr 26)

                // Partially reduce mod 2^130 - 5 to generate (h0, h1, h2, h3, h4).
                val carry = 5 * (t4 shr 26) + (t0 and 0x03ffffffL)
                h0 = carry and 0x03ffffffL
                h1 = (t1 and 0x03ffffffL) + (carry shr 26)
                h2 = t2 and 0x03ffffffL
                h3 = t3 and 0x03ffffffL
                h4 = t4 and 0x03ffffffL

                offset = nextOffset
            }

            // Propagate the remaining carries.
            val c2 = h2 + (h1 shr 26)
            val g2 = c2 and 0x03ffffffL
            val c3 = h3 + (c2 shr 26)
            val g3 = c3 and 0x03ffffffL
            val c4 = h4 + (c3 shr 26)
            val g4 = c4 and 0x03ffffffL
            // The carry out of the top limb again re-enters limb 0, multiplied by 5.
            val c0 = 5 * (c4 shr 26) + h0
            val g0 = c0 and 0x03ffffffL
            val g1 = (h1 and 0x03ffffffL) + (c0 shr 26)

            // Compute g + 5 - 2^130; t4 is negative iff g < 2^130 - 5.
            val t0 = g0 + 5
            val t1 = g1 + (t0 shr 26)
            val t2 = g2 + (t1 shr 26)
            val t3 = g3 + (t2 shr 26)
            val t4 = g4 + (t3 shr 26) - (1L shl 26)

            // The arithmetic shift by 63 gives all one bits when t4 is negative, meaning g is
            // already below 2^130 - 5, and zero otherwise. uMask is the inverse, so the selection
            // below needs no branch.
            val t4Mask = t4 shr 63
            val uMask = t4Mask.inv()

            // Select g if it is already reduced, else g - (2^130 - 5).
            val u0 = (g0 and t4Mask) or (t0 and 0x03ffffffL and uMask)
            val u1 = (g1 and t4Mask) or (t1 and 0x03ffffffL and uMask)
            val u2 = (g2 and t4Mask) or (t2 and 0x03ffffffL and uMask)
            val u3 = (g3 and t4Mask) or (t3 and 0x03ffffffL and uMask)
            // In the reduced case, t4 already has 2^26 subtracted, so it serves directly as the
            // top limb of g - (2^130 - 5).
            val u4 = (t4 and uMask) or (g4 and t4Mask)

            // Add the second half of the key.
            val f0 = readIntLe(16, key) + ((u0 or (u1 shl 26)) and 0xffffffffL)
            val f1 = readIntLe(20, key) + (((u1 shr 6) or (u2 shl 20)) and 0xffffffffL) + (f0 shr 32)
            val f2 = readIntLe(24, key) + (((u2 shr 12) or (u3 shl 14)) and 0xffffffffL) + (f1 shr 32)
            // The carry out of the last word is masked away, so the tag is the sum modulo 2^128.
            val f3 = (readIntLe(28, key) + (((u4 shl 8) or (u3 shr 18)) and 0xffffffffL) + (f2 shr 32)) and 0xffffffffL

            // Writes the four words little-endian, word 0 first, into a 16-byte tag.
            return ByteArray(POLY1305_TAG_LENGTH).also {
                writeIntLe(0, f0 and 0xffffffffL, it)
                writeIntLe(4, f1 and 0xffffffffL, it)
                writeIntLe(8, f2 and 0xffffffffL, it)
                writeIntLe(12, f3, it)
            }
        }

        @Suppress("DEPRECATION", "IMPLICIT_CAST_TO_ANY")
        fun openAppOrShare(
            activity: Activity,
            packageName: String,
            appName: String?,
            filePath: String?,
            internalUris: List<Uri>,
            mimeTypes: List<String>?
        ) {
            // A non-empty packageName whose getApplicationInfo succeeds counts as installed. An
            // empty name or NameNotFoundException sends control to the store branch.
            if (packageName != "" && try {
                    activity.packageManager.getApplicationInfo(packageName, 0) != null
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            ) {
                // When appName is null or empty, this branch starts nothing.
                if (appName != null && appName != "") {
                    val shareExt = "$appName: $filePath ."
                    var shareIntent = Intent(Intent.ACTION_SEND).apply {
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                    }

                    // Without attachments the intent is plain text. Otherwise ShareIntentBuilder
                    // fills it in, and an IOException swaps in a fresh plain-text intent with no
                    // attachments.
                    if (internalUris.isEmpty())
                        shareIntent.type = "text/plain"
                    else {
                        try {
                            ShareIntentBuilder().run {
                                this.activity = activity
                                addAttachments(shareIntent, internalUris, mimeTypes)
                            }
                        } catch (e: IOException) {
                            shareIntent = Intent(Intent.ACTION_SEND).apply {
                                addFlags(FLAG_ACTIVITY_NEW_TASK)
                                type = "text/plain"
                            }
                        }
                    }
                    shareIntent.apply {
                        if (!TextUtils.isEmpty(null))
                            putExtra(Intent.EXTRA_SUBJECT, null as String?)
                        // The share text is appName, a colon, then filePath; setPackage aims the
                        // intent at packageName.
                        putExtra(Intent.EXTRA_TEXT, shareExt)
                        if (!TextUtils.isEmpty(packageName))
                            setPackage(packageName)
                    }
                    if (TextUtils.isEmpty(null)) {
                        // The chooser gets a null title and its own FLAG_ACTIVITY_NEW_TASK.
                        shareIntent = Intent.createChooser(shareIntent, null as String?)
                        shareIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, shareIntent)
                    } else safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, shareIntent)
                }
            } else {
                // Store intents start from the application context, which is why each carries the
                // new-task flag. The market scheme is tried first, and the https store page is
                // used only when that throws ActivityNotFoundException.
                val appContext = activity.applicationContext
                try {
                    Intent(ACTION_VIEW, Uri.parse("market://details?id=$packageName")).apply {
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(appContext, this)
                    }
                } catch (anfe: ActivityNotFoundException) {
                    Intent(ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")).apply {
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(appContext, this)
                    }
                }
            }
        }

        /**
         * Walks the cause chain recursively, one message per line from outermost to innermost. For
         * example, message "a" with a cause whose message is "b" gives a, a line break, then b. A
         * null message appends the text null.
         */
        fun concatMessages(throwable: Throwable): String = StringBuilder().let {
            it.append(throwable.message)
            throwable.cause?.let { actualCause ->
                it.append('\n')
                it.append(concatMessages(actualCause))
            }
            it.toString()
        }

        fun bindActions(
            view: View,
            actions: List<DivAction>?,
            resolver: c,
            callback: (Any?) -> Unit
        ) {
            // Views that are not a SubscriptionHolder get nothing. For the rest, each action's
            // subscription is registered on the view, and a null list adds none.
            if (view !is SubscriptionHolder) return
            actions?.forEach {
                view.addSubscription(it.b.d(resolver, callback))
            }
        }

        /**
         * A null list gives an empty list. Otherwise the result keeps, in order, the actions whose
         * check against resolver returns true.
         */
        fun filterActions(actions: List<DivAction>?, resolver: c): List<DivAction> =
            actions?.filter {
                it.b.a(resolver)
            }.orEmpty()

        /**
         * Order matters: a is tested first, then b, then equal values return a, and any other pair
         * returns NaN.
         */
        fun coalesceDouble(a: Double, b: Double) = when {
            Doubles.W(a) -> b
            Doubles.W(b) -> a
            a == b -> a
            else -> Double.NaN
        }

        /**
         * Recurses up the parent chain and stops with false at the first parent that is not a
         * ViewGroup, including a null parent. Any ancestor whose tag under that id is Boolean true
         * gives true; a tag of another type counts as false.
         */
        fun hasAncestorFlag(view: View): Boolean = when (val parent = view.parent) {
            !is ViewGroup -> false
            else -> (parent.getTag(2131362140) as? Boolean) == true || hasAncestorFlag(parent)
        }

        /**
         * Logs one debug line, then starts the activity from the given context. A null intent is
         * logged but otherwise ignored.
         */
        fun safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(
            context: Context,
            intent: Intent?
        ) {
            com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }

        /**
         * The Activity counterpart of the context wrapper above, with the same logging and null
         * handling.
         */
        fun safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(
            activity: Activity,
            intent: Intent?
        ) {
            com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            activity.startActivity(intent)
        }
    }

    /**
     * For any holder and readFlags, this sets decoderInputBuffer.b to 4 and returns -4.
     */
    override fun readData(
        holder: h0,
        decoderInputBuffer: DecoderInputBuffer,
        readFlags: Int
    ) : Int {
        decoderInputBuffer.b = 4
        return -4
    }

    /**
     * Each call returns a new, empty ArrayDeque<Boolean>.
     */
    override fun construct() = ArrayDeque<Boolean>()

    override fun isReady() = true

    override fun maybeThrowError() {
    }

    /**
     * Skips nothing and returns 0 for any position.
     */
    override fun skipData(positionUs: Long) = 0

    /**
     * Collapses runs where a block of frames repeats back to back, keeping the first copy plus at
     * most nine repeats. map records the last index seen for each frame.
     */
    override fun trimRepeatedFrames(stackTraces: Array<StackTraceElement>): Array<StackTraceElement> {
        var repeat = 1
        val map = HashMap<StackTraceElement, Int>()
        val unique = stackTraces.copyOf()

        var i = 0
        var o = 0
        while (i < stackTraces.size) {
            val key = stackTraces[i]
            var toContinue = false
            var length = 0

            // Do the frames since the last occurrence of this frame repeat right here?
            val loop = map[key]
            // A repeat counts only when the length frames since that earlier index match the next
            // length frames, and those frames fit inside the array.
            if (loop != null) {
                length = i - loop
                if (i + length <= stackTraces.size) {
                    toContinue = true
                    for (f in 0 until length) {
                        if (stackTraces[loop + f] != stackTraces[i + f]) {
                            toContinue = false
                            break
                        }
                    }
                }
            }
            // The index is updated even on a match, so the next check measures from this
            // occurrence.
            map[key] = i
            if (toContinue) {
                // Keep at most 10 copies of a repeated sequence.
                if (repeat < 10) {
                    System.arraycopy(stackTraces, i, unique, o, length)
                    o += length
                    repeat++
                }
                // Copies past the limit still advance i by length, so they are dropped whole.
                i += length
            } else {
                unique[o++] = stackTraces[i]
                // A non-repeating frame resets the count, so a later run gets its own allowance.
                repeat = 1
                i++
            }
        }

        // Example: A B repeated 15 times (30 frames) keeps A B plus nine repeats, 20 frames in
        // all. When nothing was dropped, the original array is returned instead of the copy.
        val data = unique.sliceArray(0 until o)
        return if (o < stackTraces.size) data else stackTraces
    }
}
