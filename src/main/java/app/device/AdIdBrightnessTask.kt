package app.device

import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Runs on adIdExecutor: getAdvertisingIdInfo blocks and must not run on the main thread. Both
 * outcomes are posted to mainHandler so that result is answered there.
 */
internal class AdIdTask(
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        try {
            // A null activity throws here and is reported to result like any lookup failure.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(host.activity!!)
            val advertisingId = adInfo.id
            host.mainHandler.post { result.success(advertisingId) }
        } catch (error: Throwable) {
            Log.e("DeviceBridge", "Error getting Google Ad ID", error)
            host.mainHandler.post { result.error("google_ad_id_error", error.message, null) }
        }
    }
}

internal class BrightnessSetTask(
    private val call: MethodCall,
    private val host: PlatformDataPlugin,
    private val result: MethodChannel.Result,
) : Runnable {
    override fun run() {
        // A missing "brightness" argument becomes 1.0; Dart may send an int (1) or a double (0.5),
        // used as given, with no range check here.
        val brightness = call.argument<Number>("brightness")?.toDouble() ?: 1.0
        Log.d("PDC", "brightness:$brightness")
        // The attributes are changed in place and then set back on the window, because the window
        // applies changes only through the setter.
        val layoutParams = host.activity?.window?.attributes?.apply {
            screenBrightness = brightness.toFloat()
        }
        val window = host.activity?.window
        // With no activity or window nothing changes, but the reply is still success(true).
        window?.attributes = layoutParams
        result.success(true)
    }
}

/** Replies a map (an age signals status or error) from the main looper. */
internal class MapReplyTask(
    private val result: MethodChannel.Result,
    private val map: HashMap<String, Any?>,
) : Runnable {
    override fun run() {
        result.success(map)
    }
}
