/*
 * Mostly stateless helpers on the companion of AdUtils, plus a lazily created shared instance. The
 * tracking send methods each take a nullable VastVideoConfig and return at once on null. For each
 * tracker they select, they log under the InnerVastNotification tag, then pass its content to
 * TrackingRequests.send along with VastManager.getVastNetworkMediaUrl for the same config.
 * sendProgressNotification routes a percentage to one tracker list, and for quartiles goes through
 * sendFractionalProgress. The two JSON copy helpers call each other with a shrinking depth, and
 * CommonUtils builds its truncated strings on them. The rest stand alone: a grid run penalty,
 * unsigned byte helpers, stderr logging and a coroutine runner.
 */
package ads.util

import android.util.Log
import com.google.common.base.VerifyException
import com.google.common.base.l
import com.moloco.sdk.internal.m
import com.moloco.sdk.internal.m0
import com.moloco.sdk.internal.n_2
import com.moloco.sdk.internal.publisher.l0
import com.moloco.sdk.internal.publisher.z_2
import com.moloco.sdk.internal.services.s_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.tp.vast.VastFractionalProgressTracker
import com.tp.vast.VastManager
import com.tp.vast.VastVideoConfig
import guru.ads.fusion.core.ErrorCode
import java.util.concurrent.ConcurrentSkipListMap
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.t1_2
import kotlinx.coroutines.x_2
import matrix.ByteGrid
import org.json.JSONArray
import org.json.JSONObject
import text.Messages
import tracking.TrackingRequests

class AdUtils : com.google.gson.internal.l<Any>, ErrorCode {
    override fun code(): Int = 1

    /**
     * Each call returns a new empty ConcurrentSkipListMap, which keeps its keys sorted and rejects
     * null keys and values.
     */
    override fun d(): Any = ConcurrentSkipListMap<Any, Any>()

    companion object {
        // Public mutable slot; whatever is stored here is what getInstance hands back.
        @JvmField
        var instance: AdUtils? = null

        // Creates an AdUtils only when instance is null, stores it, and returns the stored one on
        // later calls.
        @JvmStatic
        fun getInstance(): AdUtils {
            return instance ?: AdUtils().also { instance = it }
        }

        // Builds the z_2 adapter from the caller's arguments plus three values made here;
        // adShowCallback defaults to null.
        @JvmStatic
        fun createAdShowAdapter(
            adShowListener: AdShowListener?,
            appLifecycleTrackerService: s_2,
            customUserEventBuilderService: com.moloco.sdk.internal.services.events.a_2,
            provideSdkEvents: Function0<*>,
            provideBUrlData: Function0<*>,
            adType: AdFormatType,
            metricsRecorder: com.moloco.sdk.acm.recorder.a_2,
            adShowCallback: l0? = null,
        ): z_2 {
            // The values of m0.a and n_2.a are cast to the tracker types z_2 takes; a value of
            // another type throws ClassCastException here.
            val sdkEventUrlTracker = m0.a.value as com.moloco.sdk.internal.l0
            val bUrlTracker = n_2.a.value as m
            // A new instance is built from metricsRecorder on each call, so two adapters never
            // share one.
            val acmClickDeduper = com.moloco.sdk.internal.client_metrics_data.a_2(metricsRecorder)

            return z_2(
                adShowListener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideSdkEvents,
                provideBUrlData,
                sdkEventUrlTracker,
                bUrlTracker,
                adType,
                metricsRecorder,
                acmClickDeduper,
                adShowCallback,
            )
        }

        // Sends every non-null tracker whose trackingFraction equals fraction exactly (Float ==).
        // Several trackers with the same fraction are all sent, in list order.
        @JvmStatic
        fun sendFractionalProgress(
            fraction: Float,
            trackers: ArrayList<VastFractionalProgressTracker?>,
            config: VastVideoConfig?,
        ) {
            for (i in trackers.indices) {
                val tracker = trackers[i]
                if (tracker != null && tracker.trackingFraction == fraction) {
                    Log.i(
                        "InnerVastNotification",
                        "sendProgressNotification " + tracker.trackingFraction + " = " + tracker.content
                    )
                    TrackingRequests.send(tracker.content, VastManager.getVastNetworkMediaUrl(config))
                }
            }
        }

        // Maps a percentage to one tracker list: 0 sends only the first absolute tracker, 100
        // sends every complete tracker, 25, 50 and 75 go to fractional trackers, and any other
        // value sends nothing. The quartile gate counts list size, not fractions: with progress 50
        // and a single fractional tracker nothing is sent, even if that tracker's fraction is 0.5.
        @JvmStatic
        fun sendProgressNotification(progress: Int, config: VastVideoConfig?) {
            // Logged before the null check, so a null config still leaves this log line.
            Log.i("InnerVastNotification", "sendProgressNotification = $progress")
            if (config == null) {
                return
            }
            if (progress == 0) {
                val absoluteTrackers = config.absoluteTrackers
                // A missing or empty absolute list ends the call; only index 0 is sent even when
                // the list holds more.
                if (absoluteTrackers == null || absoluteTrackers.size <= 0) {
                    return
                }
                Log.i("InnerVastNotification", "sendProgressNotification start = " + absoluteTrackers[0].content)
                TrackingRequests.send(absoluteTrackers[0].content, VastManager.getVastNetworkMediaUrl(config))
            } else if (progress == 100) {
                val completeTrackers = config.completeTrackers
                if (completeTrackers != null) {
                    for (i in completeTrackers.indices) {
                        Log.i(
                            "InnerVastNotification",
                            "sendProgressNotification complete i = $i url = " + completeTrackers[i].content
                        )
                        TrackingRequests.send(completeTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                    }
                }
            } else {
                val fractionalTrackers = config.fractionalTrackers
                if (fractionalTrackers != null && fractionalTrackers.size > 0) {
                    // Quartiles are only reported when a tracker exists for them
                    val fraction = if (progress == 25 && fractionalTrackers.size > 0) {
                        0.25f
                    } else if (progress == 50 && fractionalTrackers.size > 1) {
                        0.5f
                    } else if (progress == 75 && fractionalTrackers.size > 2) {
                        0.75f
                    } else {
                        return
                    }
                    sendFractionalProgress(fraction, fractionalTrackers, config)
                }
            }
        }

        // Walks every non-null companion config and sends each of its click trackers, skipping
        // companions whose list is null; the URL argument always comes from the top-level config.
        @JvmStatic
        fun sendCompanionClickNotification(config: VastVideoConfig?) {
            if (config == null) {
                return
            }
            val vastCompanionAdConfigs = config.vastCompanionAdConfigs
            if (vastCompanionAdConfigs != null) {
                for (companionConfig in vastCompanionAdConfigs) {
                    if (companionConfig != null) {
                        val clickTrackers = companionConfig.clickTrackers
                        if (clickTrackers != null) {
                            for (i in clickTrackers.indices) {
                                Log.i(
                                    "InnerVastNotification",
                                    "sendCompanionClickNotification companionClick i = $i url = " + clickTrackers[i].content
                                )
                                TrackingRequests.send(clickTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                            }
                        }
                    }
                }
            }
        }

        // Sums the penalty for runs of five or more equal cells along rows or along columns
        @JvmStatic
        fun countRunPenalty(grid: ByteGrid, horizontal: Boolean): Int {
            // With horizontal set, each row is read as cells[i][j] across the width; otherwise
            // each column is read as cells[j][i] down the height, so cells is indexed row first.
            val outerLimit = if (horizontal) grid.height else grid.width
            val innerLimit = if (horizontal) grid.width else grid.height
            var penalty = 0
            for (i in 0 until outerLimit) {
                // previous and runLength reset for every line, so a run never carries from one row
                // or column into the next.
                var previous: Byte = -1
                var runLength = 0
                for (j in 0 until innerLimit) {
                    val cells = grid.cells
                    val value = if (horizontal) cells[i][j] else cells[j][i]
                    if (value == previous) {
                        runLength++
                    } else {
                        // A run is scored only when it ends: five equal cells add 3 and six add 4,
                        // so the row 0000001 adds 4 when the 1 arrives.
                        if (runLength >= 5) {
                            penalty += runLength - 2
                        }
                        runLength = 1
                        previous = value
                    }
                }
                // The last run of a line has no later cell to end it, so it is scored here;
                // without this, a row of seven equal cells would add 0 instead of 5.
                if (runLength >= 5) {
                    penalty += runLength - 2
                }
            }
            return penalty
        }

        // Same walk as sendCompanionClickNotification, over each companion's creativeViewTrackers
        // instead.
        @JvmStatic
        fun sendCompanionImpNotification(config: VastVideoConfig?) {
            if (config == null) {
                return
            }
            val vastCompanionAdConfigs = config.vastCompanionAdConfigs
            if (vastCompanionAdConfigs != null) {
                for (companionConfig in vastCompanionAdConfigs) {
                    if (companionConfig != null) {
                        val creativeViewTrackers = companionConfig.creativeViewTrackers
                        if (creativeViewTrackers != null) {
                            for (i in creativeViewTrackers.indices) {
                                Log.i(
                                    "InnerVastNotification",
                                    "sendCompanionImpNotification companionImp i = $i url = " + creativeViewTrackers[i].content
                                )
                                TrackingRequests.send(creativeViewTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                            }
                        }
                    }
                }
            }
        }

        // Sends each pause tracker in list order; a null list sends nothing.
        @JvmStatic
        fun sendPauseNotification(config: VastVideoConfig?) {
            if (config == null) {
                return
            }
            val pauseTrackers = config.pauseTrackers
            if (pauseTrackers != null) {
                for (i in pauseTrackers.indices) {
                    Log.i(
                        "InnerVastNotification",
                        "sendPauseNotification pause i = $i url = " + pauseTrackers[i].content
                    )
                    TrackingRequests.send(pauseTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                }
            }
        }

        @JvmStatic
        fun toUnsignedByte(value: Long): Byte {
            // Only 0..255 pass value shr 8 == 0, and negatives fail too because shr keeps the
            // sign; the value, that result and the message go to l.k. The cast then keeps the low
            // 8 bits, so 200 becomes the byte -56.
            l.k(value, value shr 8 == 0L, "out of range: %s")
            return value.toInt().toByte()
        }

        @JvmStatic
        fun compareUnsigned(a: Byte, b: Byte): Int {
            // Both bytes are read as 0..255 before subtracting, so -1 (255) against 1 gives 254,
            // positive where a signed compare would be negative. Only the sign gives the order;
            // the size ranges from -255 to 255.
            return (a.toInt() and 0xff) - (b.toInt() and 0xff)
        }

        // Same pattern as sendPauseNotification, over resumeTrackers.
        @JvmStatic
        fun sendResumeNotification(config: VastVideoConfig?) {
            if (config == null) {
                return
            }
            val resumeTrackers = config.resumeTrackers
            if (resumeTrackers != null) {
                for (i in resumeTrackers.indices) {
                    Log.i(
                        "InnerVastNotification",
                        "sendResumeNotification resume i = $i url = " + resumeTrackers[i].content
                    )
                    TrackingRequests.send(resumeTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                }
            }
        }

        // Copies the array; containers below the given depth are replaced by "..."
        @JvmStatic
        fun copyJsonArray(json: JSONArray, depth: Int): JSONArray {
            // Lowers depth by one per nested level: depth 1 copies one nested level and turns
            // containers inside it into "...". A negative depth never reaches 0, so the whole tree
            // is copied. Non-container items, JSONObject.NULL included, are put as they are.
            val copy = JSONArray()
            val length = json.length()
            for (i in 0 until length) {
                var item = json.opt(i)
                if (item is JSONObject) {
                    item = if (depth != 0) copyJsonObject(item, depth - 1) else "..."
                } else if (item is JSONArray) {
                    item = if (depth != 0) copyJsonArray(item, depth - 1) else "..."
                }
                copy.put(item)
            }
            return copy
        }

        // Copies the object; containers below the given depth are replaced by "..."
        @JvmStatic
        fun copyJsonObject(json: JSONObject, depth: Int): JSONObject {
            // Example with depth 1: {"a":{"b":[1]}} gives {"a":{"b":"..."}}, since a is copied at
            // depth 0 and its array b is replaced. The result is a new object, and the input is
            // left unchanged.
            val copy = JSONObject()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                var value = json.opt(key)
                if (value is JSONObject) {
                    value = if (depth != 0) copyJsonObject(value, depth - 1) else "..."
                } else if (value is JSONArray) {
                    value = if (depth != 0) copyJsonArray(value, depth - 1) else "..."
                }
                copy.put(key, value)
            }
            return copy
        }

        // Same pattern as sendPauseNotification, over skipTrackers.
        @JvmStatic
        fun sendSkipNotification(config: VastVideoConfig?) {
            if (config == null) {
                return
            }
            val skipTrackers = config.skipTrackers
            if (skipTrackers != null) {
                for (i in skipTrackers.indices) {
                    Log.i(
                        "InnerVastNotification",
                        "sendSkipNotification skip i = $i url = " + skipTrackers[i].content
                    )
                    TrackingRequests.send(skipTrackers[i].content, VastManager.getVastNetworkMediaUrl(config))
                }
            }
        }

        @JvmStatic
        fun logSlf4j(msg: String) {
            // Writes straight to System.err with an SLF4J: prefix, not through android.util.Log.
            System.err.println("SLF4J: $msg")
        }

        @JvmStatic
        fun logReportedException(msg: String, throwable: Throwable) {
            // Prints the message, then a fixed header, then the stack trace; printStackTrace with
            // no argument also writes to System.err, so all three land in the same stream.
            val out = System.err
            out.println(msg)
            out.println("Reported exception:")
            throwable.printStackTrace()
        }

        // Runs the block in place; a timeout of this same scope returns the block's own result unless rethrow is forced
        @JvmStatic
        fun <T> runCoroutineUndispatched(
            scope: u_2<T>,
            alwaysRethrow: Boolean,
            receiver: u_2<T>,
            block: suspend u_2<T>.() -> T,
        ): Any? {
            val result: Any? = try {
                // Runs block on the current thread with receiver as this and scope as its
                // continuation, and yields either the block's value or COROUTINE_SUSPENDED.
                block.startCoroutineUninterceptedOrReturn(receiver, scope)
            } catch (e: DispatchException) {
                scope.e0(x_2(e.cause, false))
                throw e.cause
            } catch (e: Throwable) {
                x_2(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // scope.f0 turns the result into a state; t1_2.b also yields COROUTINE_SUSPENDED, and
            // scope.v0 is called only past that check.
            val state = scope.f0(result)
            if (state === t1_2.b) {
                return COROUTINE_SUSPENDED
            }
            scope.v0()
            // A state holding x_2 is normally thrown. The exception: when alwaysRethrow is false
            // and it holds a TimeoutCancellationException raised for this same scope, the block's
            // own outcome wins, so a wrapped throwable from the block is rethrown and a plain
            // value is returned.
            if (state is x_2) {
                if (!alwaysRethrow) {
                    val exception = state.a
                    if (exception is TimeoutCancellationException && exception.coroutine === scope) {
                        if (result is x_2) {
                            throw result.a
                        }
                        return result
                    }
                }
                throw state.a
            }
            // Any other state goes through t1_2.a before it is returned.
            return t1_2.a(state)
        }

        @JvmStatic
        fun verifyOrThrow(arg: Any?, messageTemplate: String?, expression: Boolean) {
            // The message is built only on failure: Messages.format fills messageTemplate with
            // arg, and the result becomes a VerifyException.
            if (!expression) {
                throw VerifyException(Messages.format(messageTemplate, arg))
            }
        }
    }
}
