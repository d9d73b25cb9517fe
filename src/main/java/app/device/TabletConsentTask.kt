/*
 * Answers whether the device counts as a tablet, and returns the stored IAB TCF purpose-consents
 * string. The tablet check measures the real display size and compares its shorter side with 600dp
 * converted to pixels; both tasks reply false or empty when no activity exists.
 */
package app.device

import android.content.Context
import android.graphics.Point
import android.os.StrictMode
import android.view.WindowManager
import androidx.preference.PreferenceManager
import io.flutter.plugin.common.MethodChannel
import kotlin.math.min

internal class TabletConsentTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        result.success(
            host.activity?.let { ctx ->
                val point = Point()
                // The point keeps 480x320 if no WindowManager or display is found.
                point.x = 480
                point.y = 320
                val vmPolicy = StrictMode.getVmPolicy()
                // The VM policy is set to LAX during the display lookup and the saved policy is
                // restored right after.
                StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
                (ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.also { display ->
                    display.getRealSize(point)
                }
                StrictMode.setVmPolicy(vmPolicy)
                // The +0.5f rounds 600dp to pixels. At density 2.0 the limit is 1200 px, so a
                // 1080x2400 screen (shorter side 1080) is not a tablet.
                val shorterSize = min(point.x, point.y)
                // A tablet should have a width greater than or equal to 600dp.
                shorterSize >= (600 * ctx.resources.displayMetrics.density + 0.5f).toInt()
            } ?: false
        )
    }
}

internal class GdprConsentInfoTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        result.success(
            host.activity
                ?.let {
                    // The key is read from the default shared preferences; a missing key or a
                    // missing activity both give an empty string.
                    PreferenceManager.getDefaultSharedPreferences(it)
                }
                ?.getString(
                    "IABTCF_PurposeConsents",
                    "",
                ) ?: ""
        )
    }
}
