/*
 * A single callable that chooses its action by kind. Kind 0 logs a deletion and passes the string
 * input to a Flutter result. Kind 1 runs a stored function, then forwards the string to an
 * optional handler. Any other kind cancels two byte channels with the given throwable.
 */
package com.sytevel.games_services

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import io.ktor.utils.io.ByteChannel

class ActionCallback(
    private val kind: Int,
    private val owner: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * The expected type of the input depends on kind, and a mismatched pair fails with a
     * ClassCastException.
     */
    override fun invoke(i: Any?): Any? {
        return when (kind) {
            0 -> {
                Log.d("SaveGame", "[DeleteGame] Deleted successfully")
                (extra as MethodChannel.Result).success(i as String?)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (owner as () -> Any?).invoke()

                (extra as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.i?)?.a(i as String)
                Unit
            }
            else -> {
                (i as Throwable?)?.also { exception ->
                    (owner as ByteChannel).cancel(exception)
                    (extra as ByteChannel).cancel(exception)
                }
                Unit
            }
        }
    }
}
