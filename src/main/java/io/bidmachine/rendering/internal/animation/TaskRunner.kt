/*
 * Packs a numeric kind, a target and an argument into one Runnable, so that one of several
 * unrelated callbacks can be posted and run later. run() picks a branch by kind, casts target and
 * argument to the types that branch expects and passes them on. Nothing is checked when the runner
 * is built: a kind paired with the wrong objects fails with a cast error only when run() executes.
 * Several branches reply through a Flutter MethodChannel.Result or call a method on a channel, so
 * the argument must be the matching result or value for its kind.
 */
package io.bidmachine.rendering.internal.animation

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.WindowManager
import androidx.media3.common.f0_2
import app.guru.persistent.log.PersistentLog
import com.adsurge.adn.ads.AdSurgeAd
import com.adsurge.adn.h0.d
import com.google.firebase.f
import com.google.firebase.firestore.local.a_2
import app.device.PlatformDataPlugin
import h9.e
import holder.StringHolder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import link.LinkChannel
import app.flutter.navigation.NavigatorChannel
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import o5.b0_2
import p5.m
import p5.n_2
import sudoku.puzzle.free.game.brain.MainActivity

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class TaskRunner : Runnable {
    /**
     * Chooses the branch in run(); values 0 to 11 each have their own branch and any other value
     * falls through to the zip-file path reply.
     */
    @JvmField
    val kind: Int

    /**
     * Its expected type depends on kind; branches that cast with a nullable type let null through,
     * the others fail on null.
     */
    @JvmField
    val target: Any?

    @JvmField
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Sets kind 12, which matches no explicit branch, so run() replies to result with the path of
     * the log's zip file; the call argument is not stored.
     */
    constructor(target: PersistentLog, call: MethodCall, result: MethodChannel.Result) :
            this(12, target, result)

    override fun run() {
        when (kind) {
            0 -> AdUnit.runAction(target as AdUnit?, argument as Runnable?)
            1 -> FlutterFirebaseAuthPlugin.k(target as f?, argument.uncheckedCast())
            2 -> FlutterFirebaseFirestorePlugin.r(
                target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?,
                argument.uncheckedCast()
            )

            3 -> FlutterFirebaseMessagingPlugin.d(
                target as FlutterFirebaseMessagingPlugin?,
                argument.uncheckedCast()
            )

            4 -> d.e(target as d?, argument as AdSurgeAd?)
            5 -> (target as a_2).j.d(argument as e?)
            6 -> {
                // The holder's value is sent back unchanged as the channel result.
                val value = (argument as StringHolder).value
                (target as MethodChannel.Result).success(value)
            }

            7 -> PNBitmapDownloader.a(target as PNBitmapDownloader?, argument as Bitmap?)
            8 -> {
                val activity = target as MainActivity
                val linkChannel = activity.linkChannel

                // With no link channel on the activity the link is dropped silently; nothing is
                // queued or retried.
                if (linkChannel != null) {
                    val uri = (argument as Uri).toString()
                    linkChannel.channel.invokeMethod(
                        "openLink",
                        hashMapOf("uri" to uri),
                        null
                    )
                }
            }

            9 -> {
                val dispatcher = target as m
                b0_2.a
                // Stores the new value on the outer player and notifies its listeners (event 25)
                val player = dispatcher.b.`this$0`
                val newValue = argument as n_2?
                player.h0 = newValue
                player.l_3.c(25, f0_2(newValue, 9))
            }

            // Sends the URI as a string under the "uri" key to the Flutter side with no reply
            // callback.
            10 -> {
                val uri = (argument as Uri).toString()
                val navigator = (target as NavigatorChannel)
                val channel = navigator.channel
                channel.invokeMethod(
                    "navigate",
                    hashMapOf("uri" to uri),
                    null
                )
            }

            11 -> {
                val activity = (target as PlatformDataPlugin).activity

                // check if the keep screen on is true
                val flags = activity?.window?.attributes?.flags ?: 0
                Log.d("PDC", "IsKeptScreenOn flags:$flags")
                // The infix and binds tighter than !=, so this tests the masked bit; for example
                // flags of 0x80 give true and flags of 0 give false.
                val isKeepScreenOn = flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

                (argument as MethodChannel.Result).success(isKeepScreenOn)
            }

            else -> {
                // Reached for any kind outside 0 to 11, such as 12 from the secondary constructor
                // or a negative value.
                val filePath = (target as PersistentLog).zipFile.path
                (argument as MethodChannel.Result).success(filePath)
            }
        }
    }

    /**
     * The cast to T is unchecked because of type erasure, so a wrong argument type fails only
     * where the callee uses the value as its real type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any?.uncheckedCast(): T = this as T
}
