package guru.ads.fusion.core

import android.app.Activity
import app.banner.BaseBannerAd
import app.fullscreen.FullscreenNativeAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import ads.interstitial.InterstitialAd2
import ads.unit.MRecAd
import ads.rewarded.RewardedAdBase
import java.lang.ref.WeakReference

abstract class AdProvider {

    abstract val adPlatform: AdPlatform

    /** Starts the platform's SDK; onCompleted runs once with this provider and whether it started. */
    abstract fun initialize(
        adsProfile: AdsProfile,
        onCompleted: (AdProvider, Boolean) -> Unit
    )

    /**
     * Banner and MRec creation may return null, while interstitial and rewarded creation always
     * return an instance.
     */
    abstract fun createBanner(activity: Activity, adConfig: AdConfig): BaseBannerAd?
    abstract fun createMRec(activity: Activity, adConfig: AdConfig): MRecAd?
    open fun createNative(adConfig: AdConfig): FullscreenNativeAd? = null
    abstract fun createInterstitial(adConfig: AdConfig): InterstitialAd2
    abstract fun createRewarded(adConfig: AdConfig): RewardedAdBase

    /**
     * By default every config is accepted.
     */
    open fun validateAdConfig(adType: AdType, adConfig: AdConfig): Result<Unit> {
        return Result.success(Unit)
    }
}

/**
 * The ad cached under key, made again when the cached one was made for another activity; activities
 * holds the activity each key's ad was made for.
 */
internal fun <T> HashMap<String, T>.getOrPutFor(
    activity: Activity,
    activities: HashMap<String, WeakReference<Activity>>,
    key: String,
    create: () -> T,
): T {
    if (activities[key]?.get() !== activity) {
        remove(key)
        activities[key] = WeakReference(activity)
    }
    return getOrPut(key, create)
}
