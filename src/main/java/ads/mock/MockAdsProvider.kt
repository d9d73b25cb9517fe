/*
 * Supplies the Mock platform's ad units and the helpers they share. Interstitial and rewarded
 * units are cached by the config's cache key in companion maps, so the same config gets back the
 * same instance and its state. Banners, MRECs and natives are created anew on each call.
 * Initialization reports success at once. The companion also turns a unit's provider config into a
 * mock config, and posts the delayed load result that the cached units use.
 */
package ads.mock

import android.app.Activity
import android.os.Handler
import ad.strategy.GsonHolder
import ads.contract.NativeAdContract
import ads.event.LoadRequestError
import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.core.LoadFailedInfo
import app.banner.BaseBannerAd
import app.fullscreen.FullscreenNativeAd
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase
import ads.interstitial.InterstitialAd2
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.mock.GuruAdsMockConfig

class MockAdsProvider : AdProvider() {
    override val adPlatform: AdPlatform = AdPlatform.Mock
    override fun initialize(
        adsProfile: AdsProfile,
        onCompleted: (AdProvider, Boolean) -> Unit,
    ) {
        // The callback runs before initialize returns, always with true, and nothing is prepared
        // beforehand.
        onCompleted.invoke(this, true)
    }

    override fun createBanner(
        activity: Activity,
        adConfig: AdConfig,
    ): BaseBannerAd? {
        return MockBannerAd(activity, adConfig)
    }

    override fun createInterstitial(adConfig: AdConfig): InterstitialAd2 {
        // The key decides reuse: a second config with an equal key gets the earlier interstitial,
        // with its loaded flag and listener as they were.
        val cacheKey = adConfig.buildCacheKey()
        return interstitials.getOrPut(cacheKey) {
            MockInterstitialAd(adConfig)
        }
    }

    override fun createMRec(
        activity: Activity,
        adConfig: AdConfig,
    ): MRecAd? {
        return MockMrecAd(adConfig)
    }

    override fun createNative(adConfig: AdConfig): FullscreenNativeAd = MockNativeAd(adConfig)

    /**
     * Cached like createInterstitial, but in the separate rewardedAds map.
     */
    override fun createRewarded(adConfig: AdConfig): RewardedAdBase {
        val cacheKey = adConfig.buildCacheKey()
        return rewardedAds.getOrPut(cacheKey) {
            MockRewardedAd(adConfig)
        }
    }

    companion object Companion {
        @Volatile
        var instance: MockAdsProvider? = null

        /**
         * These maps live in the companion object, so cached units outlive any one provider
         * instance.
         */
        val interstitials = HashMap<String, MockInterstitialAd>()

        val rewardedAds = HashMap<String, MockRewardedAd>()

        /**
         * This is the fallback config for units without a provider config; banner and MREC load
         * read it directly.
         */
        val mockConfig = GuruAdsMockConfig()

        /**
         * The unit's provider config read as a mock config (its revenue, forced failure and load
         * delay); without one, the provider's shared config.
         */
        fun mockConfigOf(adConfig: AdConfig): GuruAdsMockConfig = adConfig.providerConfig?.let {
            // Round-tripping through a Gson JSON tree maps whatever object the provider config
            // holds onto GuruAdsMockConfig by field name.
            GsonHolder.gson.fromJson(GsonHolder.gson.toJsonTree(it), GuruAdsMockConfig::class.java)
        } ?: mockConfig

        /**
         * A mock load's answer, on the main looper after the unit's load delay: the forced failure,
         * or [loaded].
         */
        fun <T> answerLoad(ad: T, handler: Handler, config: GuruAdsMockConfig, loaded: () -> Unit)
            where T : AdEventHub, T : NativeAdContract<*> {
            // The delay is converted from seconds to milliseconds and truncated, so a delay of 2
            // posts the answer after 2000 ms.
            handler.postDelayed({
                // The config is read when the posted task runs, not when it is posted.
                if (config.forceLoadFailed) {
                    val error = LoadRequestError(message = "Mock forced load failed")
                    // The failure carries the ad's own engine, platform, type and unit ids, so
                    // listeners can tell which unit failed.
                    ad.notifyLoadFailed(LoadFailedInfo(ad.engineId, ad.adPlatform, ad.adType, ad.adUnitId, error, null))
                } else {
                    loaded()
                }
            }, (config.loadDelaySecond * 1000).toLong())
        }
    }
}
