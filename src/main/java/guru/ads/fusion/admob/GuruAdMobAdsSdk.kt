package guru.ads.fusion.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.banner.BaseBannerAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import guru.ads.fusion.SdkInitListener
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import ads.interstitial.InterstitialAd2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase

/**
 * Supplies AdMob-backed ad objects. The caches live in the companion object, so every instance
 * shares them and returns the same ad object for the same config cache key.
 */
class GuruAdMobAdsSdk internal constructor(private val context: Context) : AdProvider() {

    private val initialized = AtomicBoolean(false)

    private val mainHandler = Handler(Looper.getMainLooper())

    private val platform: AdPlatform = AdPlatform.AdMob

    override val adPlatform: AdPlatform
        get() = platform


    override fun initialize(adsProfile: AdsProfile, onCompleted: SdkInitListener) {
        // compareAndSet lets only the first call on this instance initialize, even when calls
        // race. Later calls return without ever invoking onCompleted.
        if (!initialized.compareAndSet(false, true)) {
            Logger.debug("AdMobAdsSdk", "call already initialized! ignore!", null)
            return
        }
        // Test device IDs must be set before MobileAds.initialize so that they apply to the
        // requests that follow.
        if (adsProfile.debugMode) {
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("ABCDEF012345"))
                .build()
            MobileAds.setRequestConfiguration(configuration)
        }
        CoroutineScope(Dispatchers.IO).launch {
            kotlin.runCatching {
                // Suspends until AdMob invokes its completion callback, turning the callback into
                // a return value.
                val initListener = suspendCancellableCoroutine<InitializationStatus> { continuation ->
                    MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
                        continuation.resume(initializationStatus)
                    }
                }
                // onCompleted always runs on the main thread, on both the success and the failure
                // path.
                withContext(Dispatchers.Main) {
                    initListener.let {
                        // An empty adapter status map is reported as an internal error, not as
                        // success.
                        if (it.adapterStatusMap.isEmpty()) {
                            val internalError = InitResult.InternalError("initializationStatus.adapterStatusMap is Empty!")
                            onCompleted(internalError)
                        } else {
                            onCompleted(InitResult.Succeeded)
                        }
                    }
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    onCompleted(InitResult.Failure(it))
                }
            }
        }
    }



    override fun createBanner(activity: Activity, adConfig: AdConfig): BaseBannerAd? {
        val cacheKey = adConfig.buildCacheKey()
        // A cached banner keeps the activity it was first created with; the activity passed on
        // later calls is ignored.
        return bannerAds.getOrPut(cacheKey) {
            AdMobBannerAd(activity, adConfig)
        }
    }

    override fun createRewarded(adConfig: AdConfig): InterstitialAd2 {
        val cacheKey = adConfig.buildCacheKey()
        return interstitialAds.getOrPut(cacheKey) {
            AdMobInterstitialAd(context, adConfig)
        }
    }


    override fun createInterstitial(activity: Activity, adConfig: AdConfig): MRecAd? {
        val cacheKey = adConfig.buildCacheKey()
        return nativeAds.getOrPut(cacheKey) {
            AdMobMrecAd(activity, adConfig)
        }
    }

    override fun createAppOpen(adConfig: AdConfig): RewardedAdBase {
        val cacheKey = adConfig.buildCacheKey()
        return rewardedAds.getOrPut(cacheKey) {
            AdMobRewardedAd(context, adConfig)
        }
    }

    companion object {

        var instance: GuruAdMobAdsSdk? = null

        /**
         * Keyed by AdConfig.buildCacheKey(). Nothing in this class removes entries.
         */
        private val interstitialAds = HashMap<String, AdMobInterstitialAd>()
        private val rewardedAds = HashMap<String, AdMobRewardedAd>()
        private val bannerAds = HashMap<String, AdMobBannerAd>()
        private val nativeAds = HashMap<String, AdMobMrecAd>()
    }
}
