/*
 * A listener for Flutter calls backed by tasks. On completion, the result and task are handed to a
 * static plugin helper. On failure, it reports either an achievement-increment error (kind 0) or a
 * dynamic-link error.
 */
package com.sytevel.games_services

import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import helpers.ErrorStrings
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin

class TaskResultListener(
    private val result: MethodChannel.Result,
    private val kind: Int,
) : OnFailureListener, OnCompleteListener<Unit> {

    override fun onComplete(task: Task<Unit>) = FlutterFirebaseCrashlyticsPlugin.h(result, task)

    override fun onFailure(it: Exception) {
        when (kind) {
            0 -> result.error(
                ErrorStrings.errorString(PluginError.FailedToIncrementAchievements),
                it.localizedMessage,
                null
            )
            else -> {
                // Fallback text for exceptions that have no message.
                val msg = it.message ?: "An unknown error has occurred."
                // The details carry the same text under the key "message", so it appears both as
                // the error message and in the details map.
                result.error(
                    "GET_DYNAMIC_LINK_FAILED",
                    msg,
                    mapOf("message" to msg)
                )
            }
        }
    }
}
