/*
 * A task listener pair. Failure completes a Flutter result with FailedToSendAchievement, and
 * success forwards the value to a SuccessHandler. The single target slot is cast to whichever type
 * the firing callback needs.
 */
package com.sytevel.games_services

import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import helpers.ErrorStrings
import io.flutter.plugin.common.MethodChannel

class TaskCallback(
    private val target: Any?,
) : OnFailureListener, OnSuccessListener<Any> {

    /**
     * The message may be null here, unlike the listeners that substitute an empty string.
     */
    override fun onFailure(it: Exception) {
        (target as MethodChannel.Result).error(
            ErrorStrings.errorString(PluginError.FailedToSendAchievement),
            it.localizedMessage,
            null
        )
    }

    override fun onSuccess(result: Any?) {
        (target as SuccessHandler).invoke(result)
    }
}
