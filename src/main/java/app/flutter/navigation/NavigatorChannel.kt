/*
 * Sends navigation requests from Android to the Dart side over a Flutter MethodChannel; the
 * channel name must match the one the Dart code listens on.
 */
package app.flutter.navigation

import android.content.Context
import android.net.Uri
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class NavigatorChannel(
    val context: Context,
    messenger: DartExecutor,
) {
    val channel: MethodChannel = MethodChannel(messenger, "sudoku.puzzle.game.channels.NAVIGATOR")

    /** Asks Dart to open the screen for [uri]. */
    fun navigate(uri: Uri) {
        // With a null result callback, any Dart reply or error is not observed.
        channel.invokeMethod(
            "navigate",
            hashMapOf("uri" to uri.toString()),
            null
        )
    }
}
