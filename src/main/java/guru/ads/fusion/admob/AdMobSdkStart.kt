/*
 * Starts the AdMob SDK and reports the outcome to onCompleted on the main thread: true once
 * AdMob's init callback fires, false if initialize throws.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.MobileAds
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.utils.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun GuruAdMobAdsSdk.startAdMobInit(onCompleted: (AdProvider, Boolean) -> Unit) {
    Logger.debug("AdMobAdsSdk", "Admob start initializing")
    try {
        MobileAds.initialize(context) { status ->
            Logger.debug("AdMobAdsSdk", "AdMob initialization completed with status: $status")
            // The status object is only logged; success is reported whatever adapter states it
            // holds.
            CoroutineScope(Dispatchers.Main).launch {
                onCompleted(this@startAdMobInit, true)
            }
        }
    } catch (e: Exception) {
        Logger.error("AdMobAdsSdk", "Admob sdk initialize failed", e)
        CoroutineScope(Dispatchers.Main).launch {
            onCompleted(this@startAdMobInit, false)
        }
    }
}
