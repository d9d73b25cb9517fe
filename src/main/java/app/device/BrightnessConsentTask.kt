/*
 * Answers two channel requests as Runnables: one reads screen brightness and one shows the privacy
 * options form. Brightness comes from the activity window's override, or from the system setting
 * when the window has none, and is sent as a float to the channel result. The consent task hands
 * the form a PrivacyFormCallback, which replies once the form is dismissed.
 */
package app.device

import android.provider.Settings
import android.util.Log
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import guru.core.consent.gdpr.ConsentManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class BrightnessGetTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // With no activity or window the brightness falls back to 1.0f.
        var brightness: Float = host.activity?.window?.attributes?.screenBrightness ?: 1.0f
        // A negative window value means the window sets no brightness of its own, so the system
        // setting is read instead.
        if (brightness < 0) {
            // The system setting is an int from 0 to 255, scaled to 0..1; for example, 128 gives
            // about 0.502.
            try {
                // system brightness
                brightness = Settings.System.getInt(
                    host.activity?.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                ) / 255.0f
            } catch (e: Settings.SettingNotFoundException) {
                // If the setting is missing, full brightness is reported rather than failing the
                // call.
                brightness = 1.0f
                e.printStackTrace()
            }
        }
        Log.d("PDC", "GetBrightness:$brightness")
        result.success(brightness)
    }
}

internal class ShowConsentFormTask(
    private val host: PlatformDataPlugin,
    private val call: MethodCall,
    private val result: MethodChannel.Result,
) : Runnable {
    /**
     * The activity must be present, because the `!!` throws when it is null, and `lazyContext`
     * must hold a ConsentManager for the cast to succeed.
     */
    override fun run() {
        (host.lazyContext.value as ConsentManager).showPrivacyOptionsForm(
            host.activity!!,
            PrivacyFormCallback(result)
        )
    }
}

/**
 * Replies once the privacy options form is dismissed: 0, or the form's error code (for example
 * when no privacy options are required for the user).
 */
internal class PrivacyFormCallback(
    private val result: MethodChannel.Result,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        result.success(formError?.errorCode ?: 0)
    }
}
