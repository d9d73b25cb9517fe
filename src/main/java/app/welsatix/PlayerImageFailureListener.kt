/*
 * Reports a failed player profile image fetch to Flutter: onFailure sends the plugin's error code
 * with the exception's localized message and no details.
 */
package app.welsatix

import com.sytevel.games_services.util.PluginError
import com.google.android.gms.tasks.OnFailureListener
import errors.ErrorStrings
import io.flutter.plugin.common.MethodChannel

class PlayerImageFailureListener(val result: MethodChannel.Result) : OnFailureListener {
	override fun onFailure(e: Exception) {
		result.error(
			ErrorStrings.errorCode(PluginError.FailedToGetPlayerProfileImage),
			e.localizedMessage,
			null
		)
	}
}
