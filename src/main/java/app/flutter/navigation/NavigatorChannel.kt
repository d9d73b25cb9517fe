package app.flutter.navigation

import android.content.Context
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

class NavigatorChannel(
    val context: Context,
    messenger: DartExecutor,
) {
    /**
     * The channel name must match the one the Dart side uses for this channel.
     */
    val channel: MethodChannel = MethodChannel(messenger, "sudoku.puzzle.game.channels.NAVIGATOR")
}
