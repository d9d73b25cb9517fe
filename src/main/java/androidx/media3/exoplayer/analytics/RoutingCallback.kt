/*
 * Forwards callbacks from media analytics, Play services task, ad and VAST parser interfaces to
 * helper calls, using the target and argument captured when the object is built. Methods that
 * serve several sources switch on caseId, and every switch sends unmatched ids to its else branch,
 * so one id can lead to different routes depending on which interface method is called. Two task
 * paths do their own work. The saved-game path decodes snapshot bytes as UTF-8 and replies on a
 * MethodChannel.Result. The other continuation hands a method descriptor and stored call options
 * to a channel and wraps the value it returns in a completed Task.
 */
package androidx.media3.exoplayer.analytics

import android.util.Log

import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.MediaLoadData

import com.sytevel.games_services.util.PluginError
import com.adsurge.adn.a.x_2
import com.adsurge.adn.d.p
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.games.SnapshotsClient
import com.google.android.gms.games.snapshot.Snapshot
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseUser
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.VideoClicksParser
import com.smaato.sdk.video.vast.parser.WrapperParser

import io.bidmachine.ApiRequest
import io.bidmachine.media3.common.Metadata
import io.bidmachine.rendering.internal.controller.e
import io.bidmachine.util.Executable
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.grpc.MethodDescriptor

import java.net.URLConnection
import java.util.HashSet

import kotlin.text.Charsets

// Shared callback object; caseId selects which captured call is forwarded.
class RoutingCallback(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : ListenerSet.Event<Any?>, Continuation<Any?, Any?>, OnUserEarnedRewardListener,
    NonNullConsumer<Any?>, LazyValue<Any?>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    Executable<Any?>, OnCompleteListener<Any?>, p.a_2, OnFailureListener {

    /**
     * caseId is not checked; the x_2 item comes from argument, and the b_2 value arrives as the
     * callback parameter.
     */
    override fun a(o: Any?) {
        val item = argument as x_2
        com.adsurge.adn.l.c.a(target as com.adsurge.adn.l.b_2.a_2, item, o as com.adsurge.adn.l.b_2)
    }

    override fun accept(o: Any?) {
        // Id 6 feeds the VAST tree builder and ids 7 and 8 go to parsers; any other id is sent to
        // WrapperParser.
        when (caseId) {
            6 -> VastTreeBuilder.a(target as HashSet<*>, argument as NonNullConsumer<*>, o as VastResult<*>)
            7 -> IconParser.f(target as Icon.Builder, argument as List<*>, o as ParseResult<*>)
            8 -> VideoClicksParser.c(target as List<*>, argument as List<*>, o as ParseResult<*>)
            else -> WrapperParser.b(target as Wrapper.Builder, argument as List<*>, o as ParseResult<*>)
        }
    }

    /**
     * The rendering error arrives as the parameter, while the controller and its e-typed companion
     * come from the captured fields.
     */
    override fun execute(o: Any?) {
        io.bidmachine.rendering.internal.controller.b_2.a(
            target as io.bidmachine.rendering.internal.controller.b_2, argument as e,
            o as io.bidmachine.rendering.model.Error
        )
    }

    /**
     * The Boolean comes from the helper, which receives this callback itself along with the value.
     */
    override fun executeSafely(o: Any?): Boolean = io.bidmachine.util.a_2.a(this, o)

    /**
     * Each get call works again from the captured Throwable and URLConnection; nothing is cached
     * in this object.
     */
    override fun get(): Any? = ApiRequest.a(target as Throwable, argument as URLConnection)

    override fun invoke(o: Any?) {
        // Ids 0 to 2 use the androidx collector. Ids 11 and 12, and the else branch, use the
        // io.bidmachine copies, and the else branch expects Metadata.
        when (caseId) {
            0 -> DefaultAnalyticsCollector.h0(
                target as AnalyticsListener.EventTime, argument as Tracks, o as AnalyticsListener
            )
            1 -> DefaultAnalyticsCollector.b(
                target as AnalyticsListener.EventTime, argument as MediaLoadData, o as AnalyticsListener
            )
            2 -> DefaultAnalyticsCollector.r(
                target as AnalyticsListener.EventTime, argument as TrackSelectionParameters, o as AnalyticsListener
            )
            11 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.Q(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                argument as io.bidmachine.media3.exoplayer.source.MediaLoadData,
                o as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
            12 -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.o(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                argument as io.bidmachine.media3.common.Tracks,
                o as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.R(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                argument as Metadata,
                o as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        FlutterFirebaseAuthUser.g(target as FirebaseUser, argument as GeneratedAndroidFirebaseAuth.Result<*>, task)
    }

    /**
     * Takes the same route as ForwardingCallback's default failure branch: s.h.e receives the
     * exception and the MethodChannel.Result.
     */
    override fun onFailure(throwable: Exception) {
        (target as s.h).e(throwable, argument as MethodChannel.Result)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        GoogleAdManagerMediationAdapter.a(
            target as GoogleAdManagerMediationAdapter, argument as String,
            item
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // Id 3 handles a loaded saved game; any other id is treated as the channel continuation
        // below.
        when (caseId) {
            3 -> {
                // task.result is read outside the try, so only failures while reading the snapshot
                // contents become error replies below.
                val data = (task.result as SnapshotsClient.DataOrConflict<*>).data as Snapshot?
                Log.d("SaveGame", "[LoadGame] Got the result")
                val result = argument as MethodChannel.Result
                try {
                    // A null snapshot or null contents gives null bytes, which leads to the
                    // FailedToLoadGame reply instead of an exception.
                    val bytes = data?.snapshotContents?.readFully()
                    if (bytes != null) {
                        Log.d("SaveGame", "[LoadGame] Loaded game successfully")
                        // The bytes are decoded as UTF-8; for example, the bytes 0x61 0x62 0x63
                        // become the string "abc".
                        result.success(String(bytes, Charsets.UTF_8))
                    } else {
                        Log.d("SaveGame", "[LoadGame] Failed to read fully $data")
                        val error = PluginError.FailedToLoadGame
                        // This branch uses f0.c.b for the message, while the catch block uses the
                        // exception's own message.
                        result.error(f0.c.a(error), f0.c.b(error), null)
                    }
                } catch (exception: Exception) {
                    a3.c.n("[LoadGame] Something went wrong ", exception.localizedMessage, "SaveGame")
                    val code = f0.c.a(PluginError.FailedToLoadGame)
                    val localizedMessage = exception.localizedMessage
                    // A null localized message becomes an empty string here, unlike
                    // ForwardingCallback's case 4, which passes it on unchanged.
                    result.error(code, localizedMessage ?: "", null)
                }
                // Unit is the continuation's value; the caller learns the outcome only through the
                // reply sent on result.
                return Unit
            }

            else -> {
                val remote = target as com.google.firebase.firestore.remote.t
                val channel = task.result as io.grpc.g0_2
                val callOptions = remote.c
                // The channel comes from the previous task's result and the call options from the
                // remote's field c. Tasks.forResult wraps the returned value, so the returned Task
                // is already complete.
                return Tasks.forResult(channel.E(argument as MethodDescriptor<*, *>, callOptions))
            }
        }
    }
}
