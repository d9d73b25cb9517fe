/*
 * Lists the rectangles covered by the display cutout, and every time-zone id the runtime knows.
 * Each cutout rectangle becomes a map of four doubles; before API 28, or without a cutout, the
 * list is empty.
 */
package app.device

import android.os.Build
import android.util.Log
import io.flutter.plugin.common.MethodChannel

class CutoutZoneListTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        val insets = when {
            // The bounding rects are copied into a list so that the missing case collapses to an
            // empty list.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ->
                host.activity?.window?.decorView?.rootWindowInsets?.displayCutout?.let { displayCutout ->
                    displayCutout.boundingRects
                }?.toList() ?: listOf()

            else -> listOf()
        }
        Log.d("PDC", "cutoutInsets:$insets")
        // Each rect is sent in screen pixel coordinates, for example a notch becomes one map.
        result.success(insets.map { rect ->
            mapOf(
                "top" to rect.top.toDouble(),
                "bottom" to rect.bottom.toDouble(),
                "left" to rect.left.toDouble(),
                "right" to rect.right.toDouble(),
            )
        }.toList())
    }
}

internal class ZoneListTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        val ids = mutableListOf<String>()
        when {
            // The full id set is copied into a mutable list, from ZoneId on API 26 and above, or
            // TimeZone before that.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                ids.addAll(java.time.ZoneId.getAvailableZoneIds())
            }

            else -> {
                ids.addAll(java.util.TimeZone.getAvailableIDs())
            }
        }
        result.success(ids)
    }
}
