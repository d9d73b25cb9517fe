/*
 * Handles AppLovin SDK initialization completing. Success goes to onInitialized only while the
 * shared initialized flag is still false, and the flag is then set. When the profile lists no
 * AdMob platform, MobileAds is initialized on an IO coroutine.
 */
package guru.ads.fusion.max

import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.MobileAds

import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.utils.log.Logger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MaxSdkInitListener(
    private val initialized: Ref.BooleanRef,
    private val onInitialized: (AdProvider, Boolean) -> Unit,
    private val sdk: MaxAdsSdkAdapter,
    private val adsProfile: AdsProfile
) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
        // initialized is a Ref held by the caller, so a flag already set there suppresses this
        // callback.
        if (!initialized.element) {
            // report only the first successful initialization
            onInitialized.invoke(sdk, true)
        }
        Logger.debug("MaxAdsSdk", "AppLovinSdk initializeSdk success")
        initialized.element = true
        if (!adsProfile.adPlatforms.contains(AdPlatform.AdMob)) {
            val cs = CoroutineScope(Dispatchers.IO)
            cs.launch {
                // An exception from the initialize call is logged here instead of escaping the
                // coroutine; the completion callback only logs.
                try {
                    MobileAds.initialize(sdk.context) {
                        Logger.info("MaxAdsSdk", "MobileAds initialize completed!")
                    }
                } catch (ex: Exception) {
                    Logger.error("MaxAdsSdk", "AdMob in max initialize failed", ex)
                }
            }
        }
    }
}
