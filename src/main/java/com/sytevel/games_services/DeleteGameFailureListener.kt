/*
 * A failure listener for deleting a saved game: it logs the error and completes the Flutter call
 * with the FailedToDeleteSavedGame error code.
 */
package com.sytevel.games_services

import android.util.Log
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.OnFailureListener
import helpers.ErrorStrings
import io.flutter.plugin.common.MethodChannel

class DeleteGameFailureListener(
    private val savedGames: SnapshotsHelper,
    private val result: MethodChannel.Result,
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        Log.d("SaveGame", "[DeleteGame] Open failed with error ${it.localizedMessage}")

        result.error(
            ErrorStrings.errorString(PluginError.FailedToDeleteSavedGame),
            it.localizedMessage ?: "",
            null
        )
    }
}
