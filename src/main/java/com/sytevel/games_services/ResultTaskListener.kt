/*
 * Bridges a Google Play task to a Flutter result. Completion replies success with null without
 * checking whether the task succeeded. Failure replies with the FailedToGetScore code and the
 * exception's localized message.
 */
package com.sytevel.games_services

import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import errors.ErrorStrings
import io.flutter.plugin.common.MethodChannel

class ResultTaskListener(@JvmField val result: MethodChannel.Result) : OnFailureListener, OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        result.success(null)
    }

    override fun onFailure(it: Exception) {
        result.error(
            ErrorStrings.errorCode(PluginError.FailedToGetScore),
            it.localizedMessage,
            null
        )
    }
}
