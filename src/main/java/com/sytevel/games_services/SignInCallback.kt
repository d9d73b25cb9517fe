/*
 * A callable for the sign-in result. A null Player is reported through Auth as
 * FailedToAuthenticate. Otherwise the player's name and ID are wrapped in shared PlayerData, and
 * signInWithPlayer runs in a main-thread coroutine.
 */
package com.sytevel.games_services

import com.sytevel.games_services.models.PlayerData
import com.sytevel.games_services.util.PluginError
import com.google.android.gms.games.Player
import helpers.ErrorStrings
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInCallback(
    private val auth: Auth,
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
        // Shared so that the coroutine and AuthCoroutineExceptionHandler work on the same
        // PlayerData.
        val player1 = Ref.ObjectRef<PlayerData?>()
        player1.element =
            PlayerData(player.displayName, player.playerId, null)
        // Exceptions thrown by signInWithPlayer in this scope are delivered to
        // AuthCoroutineExceptionHandler along with auth and the player reference.
        val scope = CoroutineScope(
            Dispatchers.Main + AuthCoroutineExceptionHandler(
                auth,
                player1
            )
        )
        scope.launch {
            signInWithPlayer(player, player1, auth)
        }
    }
}
