package guru.ads.fusion.core

import android.app.Activity
import app.banner.BaseBannerAd
import app.fullscreen.FullscreenNativeAd
import guru.ads.fusion.SdkInitListener
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import interstitial.InterstitialAd2
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase

abstract class AdProvider {

    abstract fun getAdPlatform(): AdPlatform

    abstract fun initialize2(
        context: AdsProfile,
        initLister: SdkInitListener
    )

    /**
     * Banner and MRec creation may return null, while interstitial and rewarded creation always
     * return an instance.
     */
    abstract fun createBanner(context: Activity, config: AdConfig): BaseBannerAd?
    abstract fun createMRec(context: Activity, config: AdConfig): MRecAd?
    open fun createNative(adConfig: AdConfig): FullscreenNativeAd? = null
    abstract fun createInterstitial(config: AdConfig): InterstitialAd2
    abstract fun createRewarded(config: AdConfig): RewardedAdBase

    /**
     * By default this reports success without doing any loading work.
     */
    open fun loadAd(adType: AdType, adConfig: AdConfig): Result<Unit> {
        return Result.success(Unit)
    }
}
