/*
 * Answers two Flutter method calls from the attached activity: whether a package is installed, by
 * asking PackageManager for its info, and whether the window keeps the screen on, read from its
 * layout flags.
 */
package app.device

import android.content.pm.PackageManager
import android.util.Log
import android.view.WindowManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class AppInstalledTask(
    private val call: MethodCall,
    private val result: MethodChannel.Result,
    private val host: PlatformDataPlugin,
) : Runnable {
    override fun run() {
        // A missing "package_name" argument is looked up as an empty name.
        val packageName = call.argument<String?>("package_name") ?: ""
        Log.d("PDC", "isAppInstalled:$packageName")
        val packageManager = host.activity?.packageManager ?: run {
            // With no attached activity the reply is false, as in KeptScreenOnTask.
            result.success(false)
            return
        }
        val isInstalled = try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        result.success(isInstalled)
    }
}

internal class KeptScreenOnTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // With no activity or window the flags are 0, so the reply is false.
        val flags = host.activity?.window?.attributes?.flags ?: 0
        Log.d("PDC", "IsKeptScreenOn flags:$flags")
        // The infix and binds tighter than !=, so flags 0x480 mask to 0x80 (FLAG_KEEP_SCREEN_ON)
        // and answer true.
        result.success(flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }
}
