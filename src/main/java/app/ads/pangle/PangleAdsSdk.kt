/*
 * Connects the Pangle ad network to the fusion ad engine as an AdProvider. initialize starts the
 * Pangle mediation SDK once and hands PangleInitCallback the completion lambda, so the result
 * comes back later. The create methods hand out interstitial and rewarded ads, while banner and
 * MRec requests get null. Ads are cached per AdConfig cache key in companion maps, so repeated
 * requests for the same config reuse one ad object.
 */
package app.ads.pangle

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.banner.BaseBannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGMConfig
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import ads.interstitial.InterstitialAd2
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

class PangleAdsSdk(
    private val context: Context,
) : AdProvider() {
    private val initialized = AtomicBoolean(false)

    /**
     * PangleInitCallback posts the initialization result through this handler, so onCompleted runs
     * on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override val adPlatform: AdPlatform = AdPlatform.Pangle

    override fun initialize(adsProfile: AdsProfile, onCompleted: (AdProvider, Boolean) -> Unit) {
        // Only the first call starts the SDK; a later call reports whether that start succeeded.
        if (!initialized.compareAndSet(false, true)) {
            Logger.warn(TAG, "call already initialized! ignore!", null)
            onCompleted(this, com.bytedance.sdk.openadsdk.api.init.PAGSdk.isInitSuccess())
            return
        }
        val pangleAppId = adsProfile.pangleAppId
        // A null or blank app ID ends initialization with false without calling the SDK.
        if (pangleAppId.isNullOrBlank()) {
            Logger.warn(TAG, "pangleAppId isNullOrBlank", null)
            onCompleted(this, false)
            return
        }
        val config = PAGMConfig.Builder().appId(pangleAppId).debugLog(adsProfile.debugMode).build()
        Logger.debug(TAG, "Pangle mediation start initializing")
        val callback = PangleInitCallback(adsSdk = this, onCompleted = onCompleted)
        PAGMSdk.init(context, config, callback)
    }

    override fun createBanner(activity: Activity, adConfig: AdConfig): BaseBannerAd? {
        return null
    }

    override fun createInterstitial(adConfig: AdConfig): InterstitialAd2 {
        val key = adConfig.buildCacheKey()
        // getOrPut creates the ad only for a new key; a second request with an equal cache key
        // returns the same PangleInterstitialAd.
        return interstitialAds.getOrPut(key) { PangleInterstitialAd(adConfig) }
    }

    override fun createMRec(activity: Activity, adConfig: AdConfig): MRecAd? {
        return null
    }

    override fun createRewarded(adConfig: AdConfig): RewardedAdBase {
        val key = adConfig.buildCacheKey()
        return rewardedAds.getOrPut(key) { PangleRewardedAd(adConfig) }
    }

    private companion object {
        private const val TAG = "PangleAdsSdk"

        /**
         * These caches live in the companion object, so every PangleAdsSdk instance shares them.
         */
        private val interstitialAds = hashMapOf<String, PangleInterstitialAd>()

        private val rewardedAds = hashMapOf<String, PangleRewardedAd>()

        private var instance: PangleAdsSdk? = null
    }
}
