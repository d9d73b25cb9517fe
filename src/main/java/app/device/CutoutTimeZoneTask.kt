/*
 * Reports the display cutout's safe insets as four doubles, and the device's default time-zone id.
 * Before API 28, or when no window insets or cutout are available, the insets come back as an
 * empty Rect, so all four values are 0.0.
 */
package app.device

import android.graphics.Rect
import android.os.Build
import android.util.Log
import io.flutter.plugin.common.MethodChannel

class CutoutTimeZoneTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        val insets = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                -> host.activity?.window?.decorView?.rootWindowInsets?.displayCutout?.let { displayCutout ->
                Rect(
                    displayCutout.safeInsetLeft,
                    displayCutout.safeInsetTop,
                    displayCutout.safeInsetRight,
                    displayCutout.safeInsetBottom,
                )
            } ?: Rect()

            else -> Rect()
        }
        Log.d("PDC", "cutoutInsets:$insets")
        // The ints are sent as doubles under the keys top, bottom, left and right.
        result.success(mapOf(
            "top" to insets.top.toDouble(),
            "bottom" to insets.bottom.toDouble(),
            "left" to insets.left.toDouble(),
            "right" to insets.right.toDouble(),
        ))
    }
}

internal class ZoneIdTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        result.success(
            when {
                // java.time is used from API 26 on, and java.util.TimeZone below it; both give an
                // id string.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                    java.time.ZoneId.systemDefault().id
                }

                else -> {
                    java.util.TimeZone.getDefault().id
                }
            }
        )
    }
}
