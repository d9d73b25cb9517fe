package guru.ads.fusion.admob

import android.app.Activity
import android.content.Context
import app.banner.BaseBannerAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.core.getOrPutFor
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import ads.interstitial.InterstitialAd2
import java.util.concurrent.atomic.AtomicBoolean
import java.lang.ref.WeakReference
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase

/**
 * Supplies AdMob-backed ad objects. The caches live in the companion object, so every instance
 * shares them and returns the same ad object for the same config cache key (and, for banners
 * and MRecs, the same activity).
 */
class GuruAdMobAdsSdk internal constructor(internal val context: Context) : AdProvider() {

    private val initialized = AtomicBoolean(false)

    private val platform: AdPlatform = AdPlatform.AdMob

    override val adPlatform: AdPlatform
        get() = platform


    override fun initialize(adsProfile: AdsProfile, onCompleted: (AdProvider, Boolean) -> Unit) {
        // compareAndSet lets only the first call on this instance initialize, even when calls
        // race. A later call reports whether the SDK has started.
        if (!initialized.compareAndSet(false, true)) {
            Logger.debug("AdMobAdsSdk", "call already initialized! ignore!", null)
            onCompleted(this, MobileAds.isInitialized(context))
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
        startAdMobInit(onCompleted)
    }

    override fun createBanner(activity: Activity, adConfig: AdConfig): BaseBannerAd? {
        // A cached banner is reused only for the activity it was created with.
        return bannerAds.getOrPutFor(activity, bannerActivities, adConfig.buildCacheKey()) {
            AdMobBannerAd(activity, adConfig)
        }
    }

    override fun createInterstitial(adConfig: AdConfig): InterstitialAd2 {
        val cacheKey = adConfig.buildCacheKey()
        return interstitialAds.getOrPut(cacheKey) {
            AdMobInterstitialAd(context, adConfig)
        }
    }


    override fun createMRec(activity: Activity, adConfig: AdConfig): MRecAd? {
        return nativeAds.getOrPutFor(activity, nativeActivities, adConfig.buildCacheKey()) {
            AdMobMrecAd(activity, adConfig)
        }
    }

    override fun createRewarded(adConfig: AdConfig): RewardedAdBase {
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
        private val bannerActivities = HashMap<String, WeakReference<Activity>>()
        private val nativeActivities = HashMap<String, WeakReference<Activity>>()
    }
}
