package app.device

import android.util.Log
import android.view.WindowManager.LayoutParams
import io.flutter.plugin.common.MethodChannel

internal class CutoutScreenTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // This is also false below API 28 and when the decor view has no root insets yet, for
        // example before the view is attached.
        val isCutoutScreen = host.hasDisplayCutout()
        Log.d("PDC", "cutoutScreen:$isCutoutScreen")
        result.success(isCutoutScreen)
    }
}

internal class BrightnessResetTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        val window = host.activity?.window
        val layout = window?.attributes
        // Clearing the override lets the window follow the system brightness again.
        layout?.screenBrightness = LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window?.attributes = layout
        result.success(true)
    }
}
