/*
 * Passes callbacks from many listener interfaces on to static helper calls, using the target and
 * argument captured when the object is built. Each interface method casts target and argument to
 * the types its case expects and forwards them, often adding the callback's own parameter as a
 * third value. When one interface method serves several sources, caseId picks the route, and any
 * id without its own branch falls to the else branch. If the creator pairs a caseId with a target
 * or argument of the wrong type, the call fails at the cast.
 */
package androidx.media3.exoplayer.analytics

import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.ListenerSet

import com.sytevel.games_services.util.PluginError
import com.adsurge.adn.d.p
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.model.ApsInitConfig
import com.amazon.aps.ads.model.ApsInitializationStatus
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseUser
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Linear
import com.smaato.sdk.video.vast.parser.CompanionParser
import com.smaato.sdk.video.vast.parser.ExtensionParser
import com.smaato.sdk.video.vast.parser.LinearParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.yandex.mobile.ads.impl.b6_2
import com.yandex.mobile.ads.impl.bz
import com.yandex.mobile.ads.impl.di1
import com.yandex.mobile.ads.impl.do0
import com.yandex.mobile.ads.impl.f10
import com.yandex.mobile.ads.impl.j60
import com.yandex.mobile.ads.impl.ld
import com.yandex.mobile.ads.impl.p00
import com.yandex.mobile.ads.impl.r52
import com.yandex.mobile.ads.impl.w5_2
import com.yandex.mobile.ads.impl.wr0

import io.bidmachine.media3.common.PlaybackException
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth

import o5.k

import x3.e

// Shared callback object; caseId selects which captured call is forwarded.
class ForwardingCallback(
    @JvmField val caseId: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : ListenerSet.Event<Any?>, k.a_2, OnFailureListener, ApsInitializationListener, n5.g_2.a_2,
    NonNullConsumer<Any?>, w5_2.a_2, wr0.a_2, p00.g_2.a_2, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>,
    OnCompleteListener<Any?>, p.a_2, z3.a_2.a_3 {

    /**
     * caseId is not checked here; the captured target and int array go ahead of the three call
     * parameters, always in this order.
     */
    override fun a(index: Int, item: r52?, values: IntArray?): List<*> {
        return p00.g(target as p00.c, argument as IntArray, index, item, values)
    }

    override fun accept(o: Any?) {
        // The consumed value is cast before the switch, so an input that is not a ParseResult
        // fails whatever caseId is.
        val result = o as ParseResult<*>
        // Only ids 7 and 8 have their own parsers; every other id, including ids meant for other
        // interfaces, goes to LinearParser.
        when (caseId) {
            7 -> CompanionParser.b(target as List<*>, argument as List<*>, result)
            8 -> ExtensionParser.c(target as Extension.Builder, argument as List<*>, result)
            else -> LinearParser.e(target as Linear.Builder, argument as List<*>, result)
        }
    }

    override fun createDataSource(): n5.g_2 {
        // The data source is built from the string target and the player's field d, then stored in
        // the player's field q before it is returned, so each call replaces the player's earlier
        // source.
        val player = argument as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.c
        val cache = player.d
        val source = target as String
        val dataSource = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.b_2(source, cache)
        player.q = dataSource
        return dataSource
    }

    override fun execute(): Any? {
        return (target as e).c.e(argument as r3.j)
    }

    override fun invoke(o: Any?) {
        // Ids 0 to 2 go to the androidx collector with an EventTime target, and 11 to 14 go to bz
        // with an ld.a_2 target and the listener cast to ld. Any other id is handled as a
        // PlaybackException event for the io.bidmachine collector.
        when (caseId) {
            0 -> DefaultAnalyticsCollector.l0(
                target as AnalyticsListener.EventTime, argument as AudioAttributes, o as AnalyticsListener
            )
            1 -> DefaultAnalyticsCollector.Y(
                target as AnalyticsListener.EventTime, argument as List<*>, o as AnalyticsListener
            )
            2 -> DefaultAnalyticsCollector.f0(
                target as AnalyticsListener.EventTime, argument as MediaMetadata, o as AnalyticsListener
            )
            // Case 3 reverses the usual shape: the listener o becomes the receiver, and target and
            // argument become the call's parameters.
            3 -> (o as c4.b_2).e(target as c4.b_2.a_2, argument as z4.f)
            11 -> bz.A(target as ld.a_2, argument as j60, o as ld)
            12 -> bz.X(target as ld.a_2, argument as di1.a_2, o as ld)
            13 -> bz.f0(target as ld.a_2, argument as Exception, o as ld)
            14 -> bz.s(target as ld.a_2, argument as f10, o as ld)
            else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.l0(
                target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                argument as PlaybackException,
                o as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (caseId) {
            17 -> FlutterFirebaseAnalyticsPlugin.j(
                target as FlutterFirebaseAnalyticsPlugin, argument as (Task<Void>) -> Unit,
                task
            )

            // Here argument is passed before target, unlike case 17, so the creator must store the
            // user as argument and the result as target.
            18 -> FlutterFirebaseAuthUser.a(argument as FirebaseUser, target as GeneratedAndroidFirebaseAuth.Result<Void?>, task)

            else -> {
                val successful = task.isSuccessful
                val plugin = target as jh.b_2
                val result = argument as MethodChannel.Result
                // On success the task's string, or an empty string when it is null, is written to
                // plugin.e before the reply is posted through plugin.d_3, so the field is already
                // set when the posted action is queued.
                if (successful) {
                    val value = task.result as String?
                    plugin.e = value ?: ""
                    plugin.d_3.post(io.bidmachine.rendering.internal.animation.l(6, result, plugin))
                } else {
                    // On failure plugin.e is left unchanged, and the posted action receives the
                    // task in place of the plugin.
                    plugin.d_3.post(d1.b_2(14, result, task))
                }
            }
        }
    }

    override fun onFailure(exception: Exception) {
        when (caseId) {
            // Case 4 logs the failure and replies with the FailedToGetSavedGames code and the
            // exception's localized message, which may be null. No details object is sent.
            4 -> {
                a3.c.n("[GetSavedGames] Something went wrong ", exception.localizedMessage, "SaveGame")
                val code = f0.c.a(PluginError.FailedToGetSavedGames)
                val localizedMessage = exception.localizedMessage
                (argument as MethodChannel.Result).error(code, localizedMessage, null)
            }

            else -> (target as s.h).e(exception, argument as MethodChannel.Result)
        }
    }

    override fun onInitializationCompleted(status: ApsInitializationStatus) {
        Aps.b(target as ApsInitConfig, argument as ApsInitializationListener, status)
    }

    override fun a() {
        b6_2.d(target as b6_2, argument as do0)
    }

    /**
     * Mirrors RoutingCallback's a, which passes an x_2 item to c.a where this passes an m.f.a_2
     * handler to c.b.
     */
    override fun a(o: Any?) {
        val handler = argument as com.adsurge.adn.m.f.a_2
        com.adsurge.adn.l.c.b(target as com.adsurge.adn.l.b_2.a_2, handler, o as com.adsurge.adn.l.b_2)
    }
}
