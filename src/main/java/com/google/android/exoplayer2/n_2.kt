/*
 * Combines executor lookup, cipher creation, XML parsing, Google Tasks continuations, validators
 * and bundle deserializers in one class, where the constructor value b picks the branch for e, a
 * and fromBundle. The two then overloads are continuations. One ignores its input and completes
 * with null. The other turns a cached document lookup into a document, null or a
 * FirebaseFirestoreException. fromBundle reads values under base-36 string keys and builds an
 * exception, a j0_2.g_2 or a window, using fixed defaults for any absent key. The companion
 * methods are stateless helpers over builders and parameter checks.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.net.Uri
import android.os.Bundle

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.firestore.FirebaseFirestoreException
import com.smaato.sdk.video.fi.CheckedFunction
import com.smaato.sdk.video.vast.parser.RegistryXmlParser

import java.util.concurrent.ScheduledExecutorService

import kotlin.jvm.internal.Intrinsics

import org.json.JSONObject

// `b` selects which behaviour the shared interface methods use.
class n_2(@JvmField val b: Int) :
    g_2.a_2,
    k8.d,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    com.it_nomads.fluttersecurestorage.ciphers.h,
    CheckedFunction,
    com.yandex.div.core.v_2,
    com.yandex.div.internal.parser.o_2,
    com.yandex.div.internal.parser.i {

    override fun b(container: k8.o_2): Any? {
        // Reads a shared executor from ExecutorsRegistrar.c; the container argument is not
        // consulted.
        return ExecutorsRegistrar.c.get() as ScheduledExecutorService
    }

    override fun d(
        context: Context,
        parameters: com.it_nomads.fluttersecurestorage.ciphers.a_2
    ): com.it_nomads.fluttersecurestorage.ciphers.f? {
        return com.it_nomads.fluttersecurestorage.ciphers.i(context, parameters)
    }

    override fun apply_2(o: Any): Any? {
        return RegistryXmlParser.b(o as String)
    }

    override fun then(obj: Any?): Task<Any?> {
        // The argument is ignored, and the returned task is already complete with a null result,
        // so chained work continues at once.
        return Tasks.forResult<Any?>(null)
    }

    @Throws(FirebaseFirestoreException::class)
    override fun then(task: Task<Any?>): Any? {
        // getResult() throws if the task did not succeed, and the !! below throws
        // NullPointerException when the result is null.
        var document = task.getResult() as com.google.firebase.firestore.model.g_2?
        if (!document!!.d()) {
            if (!document.c()) {
                throw FirebaseFirestoreException(
                    "Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)",
                    FirebaseFirestoreException.Code.UNAVAILABLE
                )
            }
            document = null
        }
        return document
    }

    /**
     * Every branch, including the default, needs at least one element, so an empty list is the
     * only input rejected.
     */
    override fun a(list: List<*>): Boolean =
        when (b) {
            16 -> list.size >= 1
            17 -> list.size >= 1
            24 -> list.size >= 1
            else -> list.size >= 1
        }

    override fun e(value: Any?): Boolean =
        when (b) {
            11 -> (value as String).isNotEmpty()
            13 -> value as Double > 0.0
            14 -> value as Long >= 0L
            15 -> value as Long >= 0L
            18 -> value as Long >= 0L
            19 -> value as Long > 0L
            20 -> value as Long >= 0L
            21 -> value as Long >= 0L
            22 -> value as Long >= 0L
            23 -> value as Long >= 0L
            26 -> value as Long >= 0L
            27 -> value as Long > 0L
            else -> (value as Long > 0L) and (value <= 100L)
        }

    override fun fromBundle(bundle: Bundle): g_2 {
        // Keys come from Integer.toString(n, 36), so 0 to 9 give "0" to "9" and 10 to 13 give "a"
        // to "d".
        return when (b) {
            0 -> ExoPlaybackException.a(bundle)
            // Absent keys leave these fields null, since getParcelable, getString and getBundle
            // return null for missing entries.
            1 -> j0_2.g_2(j0_2.g_2.a_2().apply {
                a = bundle.getParcelable<Uri>(Integer.toString(0, 36))
                b = bundle.getString(Integer.toString(1, 36))
                c = bundle.getBundle(Integer.toString(2, 36))
            })
            else -> {
                // Rebuilds a timeline window from the bundled values.
                val mediaItemBundle = bundle.getBundle(Integer.toString(1, 36))
                // A missing media item bundle leaves mediaItem null instead of being deserialized.
                val mediaItem = if (mediaItemBundle != null) j0_2.h.fromBundle(mediaItemBundle) as j0_2 else null
                // Each missing duration or offset reads back as -9223372036854775807, the same
                // default used across this branch and the nested offset bundle.
                val periodDurationUs = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L)
                val windowDurationUs = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L)
                val windowPositionInFirstPeriodUs = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L)
                val isSeekable = bundle.getBoolean(Integer.toString(5, 36), false)
                val isDynamic = bundle.getBoolean(Integer.toString(6, 36), false)
                val liveOffsetBundle = bundle.getBundle(Integer.toString(7, 36))
                // The nested bundle reuses keys "0" to "4" in its own namespace, and missing
                // speeds default to -3.4028235E38f.
                val liveOffsetConfig = if (liveOffsetBundle != null) {
                    val targetOffsetMs = liveOffsetBundle.getLong(Integer.toString(0, 36), -9223372036854775807L)
                    val minOffsetMs = liveOffsetBundle.getLong(Integer.toString(1, 36), -9223372036854775807L)
                    val maxOffsetMs = liveOffsetBundle.getLong(Integer.toString(2, 36), -9223372036854775807L)
                    val minPlaybackSpeed =
                        liveOffsetBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f)
                    val maxPlaybackSpeed =
                        liveOffsetBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f)
                    j0_2.d(
                        targetOffsetMs,
                        minOffsetMs,
                        maxOffsetMs,
                        minPlaybackSpeed,
                        maxPlaybackSpeed
                    )
                } else {
                    null
                }
                val isLive = bundle.getBoolean(Integer.toString(8, 36), false)
                // Unlike the durations, the default position, both period indices and the position
                // in the first period default to 0.
                val defaultPositionUs = bundle.getLong(Integer.toString(9, 36), 0L)
                val durationUs = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L)
                val firstPeriodIndex = bundle.getInt(Integer.toString(11, 36), 0)
                val lastPeriodIndex = bundle.getInt(Integer.toString(12, 36), 0)
                val positionInFirstPeriodUs = bundle.getLong(Integer.toString(13, 36), 0L)
                val window = h1_2.c()
                // Every bundled value except isLive goes through this one call, in this fixed
                // argument order.
                window.b(
                    h1_2.c.s,
                    mediaItem,
                    periodDurationUs,
                    windowDurationUs,
                    windowPositionInFirstPeriodUs,
                    isSeekable,
                    isDynamic,
                    liveOffsetConfig,
                    defaultPositionUs,
                    durationUs,
                    firstPeriodIndex,
                    lastPeriodIndex,
                    positionInFirstPeriodUs
                )
                // Assigned after window.b so the bundled flag is the value of l that remains,
                // whatever that call set.
                window.l = isLive
                window
            }
        }
    }

    companion object {
        @JvmStatic
        fun c(offset: Int, text: String?): Int {
            // A null text becomes the four-character string "null", so c(2, null) returns 6.
            return text.toString().length + offset
        }

        @JvmStatic
        fun f(builder: StringBuilder, first: String, second: String?): String {
            // Interning does not change the characters appended, and the result includes any text
            // already in the builder.
            builder.append(first.intern())
            builder.append(second)
            return builder.toString()
        }

        @JvmStatic
        fun g(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
            // Control and end points are relative to the current point. close() ends the subpath
            // before the node list, which also holds earlier nodes, is returned.
            builder.reflectiveCurveToRelative(x1, y1, x2, y2)
            builder.close()
            return builder.nodes
        }

        @JvmStatic
        fun h(
            environment: com.yandex.div.serialization.e?,
            environmentName: String,
            json: JSONObject?,
            jsonName: String
        ): Boolean {
            // Each check throws, naming the given parameter name, if its argument is null; json is
            // only checked and plays no part in the result.
            Intrinsics.checkNotNullParameter(environment, environmentName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            return environment!!.d()
        }
    }
}
