/*
 * A multi-purpose callback whose three constructor slots are cast to different types depending on
 * which interface method fires. onFailure reads them as a game name and a Flutter result and
 * reports a load-game failure. then opens an HTTP connection after an auth-token task and an
 * installation-ID task have both succeeded. The other three methods pass the slots unchanged to
 * static helpers.
 */
package com.sytevel.games_services

import android.util.Log
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastTreeBuilder
import com.smaato.sdk.video.vast.parser.ParseResult
import com.yandex.mobile.ads.impl.as0
import com.yandex.mobile.ads.impl.bz
import com.yandex.mobile.ads.impl.hd1
import com.yandex.mobile.ads.impl.hw0
import com.yandex.mobile.ads.impl.ld
import com.yandex.mobile.ads.impl.lz0
import com.yandex.mobile.ads.impl.wr0
import helpers.ErrorStrings
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import org.json.JSONObject

class LoadGameCallback(
    private val owner: Any?,
    private val gameName: Any?,
    private val result: Any?,
) : OnFailureListener, NonNullConsumer<Any>, wr0.a_2, lz0.a_2, Continuation<Any?, Any> {

    /**
     * The slots are read as a latch, a list and a helper, then handed on with the received JSON.
     */
    override fun a(json: JSONObject) {
        val latch = gameName as CountDownLatch
        val list = result as ArrayList<*>
        hd1.b(owner as hd1, latch, list, json)
    }

    override fun accept(consumer: Any) {
        VastTreeBuilder.b(
            owner as VastTreeBuilder,
            gameName as NonNullConsumer<*>,
            result as Logger,
            consumer as ParseResult
        )
    }

    override fun invoke(p1: Any) {
        bz.B(owner as ld.a_2, gameName as as0, result as hw0, p1 as ld)
    }

    /**
     * Only this path treats gameName as a String and result as a MethodChannel.Result.
     */
    override fun onFailure(it: Exception) {
        Log.d(
            "SaveGame",
            "[LoadGame] Failed to open a game with name " + gameName as String? + ", error " + it.localizedMessage
        )
        (result as MethodChannel.Result).error(
            ErrorStrings.errorString(PluginError.FailedToLoadGame),
            it.localizedMessage ?: "",
            null
        )
    }

    /**
     * The incoming task is ignored. The outcome depends only on the two tasks held in gameName and
     * result, and isSuccessful is true only once a task has completed successfully.
     */
    override fun then(task: Task<Any?>): Any? {
        val indexed = owner as com.google.firebase.remoteconfig.internal.c
        val tokenTask = gameName as Task<*>
        // The token task is checked first, so if both tasks failed only the token error is
        // reported, with the task's exception as its cause.
        if (!tokenTask.isSuccessful) {
            val error = tokenTask.exception
            return Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for config update listener connection.",
                    error
                )
            )
        }
        val idTask = result as Task<*>
        if (!idTask.isSuccessful) {
            val error = idTask.exception
            return Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for config update listener connection.",
                    error
                )
            )
        }
        // An IOException raised anywhere in this block is returned as a failed task instead of
        // being thrown to the caller.
        try {
            val urlConnection: HttpURLConnection
            var url: URL?
            try {
                // The URL text comes from the helper. A MalformedURLException is logged and leaves
                // url set to null.
                url = URL(indexed.c(indexed.n))
            } catch (e: MalformedURLException) {
                Log.e("FirebaseRemoteConfig", "URL is malformed")
                url = null
            }
            urlConnection = url!!.openConnection() as HttpURLConnection
            // The token result is cast and its value read through a(). The installation ID may be
            // null.
            val authToken = tokenTask.result as q9.g_2
            val installationId = idTask.result as String?
            indexed.l(urlConnection, installationId, authToken.a())
            // The configured connection is returned wrapped in an already-completed task.
            return Tasks.forResult<Any?>(urlConnection)
        } catch (e: IOException) {
            return Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Failed to open HTTP stream connection",
                    e
                )
            )
        }
    }
}
