/*
 * A callable whose action is fixed by the constructor used to build it. Built with an Auth, it
 * loads a player's profile image in a main-thread coroutine, and failures are routed to
 * ErrorCallback wrapping the same Flutter result. Built with an activity, it starts the received
 * intent for a result and completes the Flutter call with null.
 */
package com.sytevel.games_services

import android.app.Activity
import android.content.Intent
import com.google.android.gms.games.Player
import com.safedk.android.utils.Logger
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityLauncher private constructor(
    private val kind: Int,
    private val activity: Any?,
    private val result: MethodChannel.Result,
) : (Any?) -> Unit {

    /**
     * Kind 1: the callable expects an Intent as input.
     */
    constructor(activity: Activity?, result: MethodChannel.Result) : this(
        1,
        activity,
        result
    )

    /**
     * Kind 0: the callable expects a possibly null Player as input.
     */
    constructor(result: MethodChannel.Result, auth: Auth) : this(
        0,
        auth,
        result
    )

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val player = p1 as Player?
                val coroutineScope = CoroutineScope(
                    Dispatchers.Main + ErrorCallback(result)
                )
                val auth = activity as Auth
                coroutineScope.launch {
                    fetchPlayerProfileImage(player, result, auth)
                }
            }
            else -> {
                val intent = p1 as Intent
                val target = activity as Activity?
                if (target != null) {
                    startActivityForResultLogged(target, intent, 0)
                }
                // Success is reported right after the activity is started, not when its result
                // comes back.
                result.success(null)
            }
        }
    }

    companion object {
        // Logs the call through SafeDK before starting the activity; a null intent is ignored.
        @JvmStatic
        fun startActivityForResultLogged(activity: Activity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
