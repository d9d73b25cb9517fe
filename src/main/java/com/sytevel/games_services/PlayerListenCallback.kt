/*
 * A callable that receives the signed-in Player for an event-stream listener. A null player is
 * reported through Auth as FailedToAuthenticate. Otherwise it builds PlayerData from the display
 * name and player ID, then fetches the profile image in a main-thread coroutine that emits to the
 * event sink.
 */
package com.sytevel.games_services

import com.sytevel.games_services.models.PlayerData
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.games.Player
import helpers.ErrorStrings
import io.flutter.plugin.common.EventChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerListenCallback(
    private val auth: Auth,
    private val sink: EventChannel.EventSink,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val player = p1 as Player?
        if (player == null) {
            auth.reportError(
                ErrorStrings.errorString(PluginError.FailedToAuthenticate),
                "Player is null. Please ensure that your project is configured correctly."
            )
            return
        }
        // A shared reference, so the coroutine and the exception handler both see the same
        // PlayerData, including any later replacement of element.
        val player1 = Ref.ObjectRef<PlayerData?>()
        // The third argument is left null when the object is first built.
        player1.element =
            PlayerData(player.displayName, player.playerId, null)
        // Failures in the image coroutine go to this handler, which holds the sink, auth and the
        // shared player reference.
        val exceptionHandler = Auth.PlayerExceptionHandler(
            sink,
            this.auth,
            player1
        )
        val scope = CoroutineScope(Dispatchers.Main + exceptionHandler)
        scope.launch {
            fetchPlayerProfileImage(player, player1, sink, auth)
        }
    }
}
