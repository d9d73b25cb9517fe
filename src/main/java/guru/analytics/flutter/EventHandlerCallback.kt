package guru.analytics.flutter

import android.util.Log

/** The SDK's own events (state, uploads, errors), logged by the plugin. */
class EventHandlerCallback(val plugin: GuruAnalyticsFlutterPlugin) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        Log.i("GuruAnalyticsPlugin", "event $code $message")
    }
}
