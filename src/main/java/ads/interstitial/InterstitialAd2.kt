/*
 * Gives each interstitial ad of one platform its fixed ad type, its unit and platform, and the
 * event hub of its engine. Its log helpers tag every message with the platform and this object's
 * hashCode. Subclasses supply load, show and destroy.
 */
package ads.interstitial

import android.app.Activity
import ads.contract.NativeAdContract
import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

/**
 * Shared base for interstitial ads on one platform, the interstitial mirror of RewardedAdBase.
 */
abstract class InterstitialAd2(
    engineId: Int,
    override val adUnitId: String,
    override val adPlatform: AdPlatform
) : AdEventHub(engineId), NativeAdContract<InterstitialShowParams> {

    override val adType: AdType = AdType.Interstitial

    abstract override fun show(activity: Activity, request: InterstitialShowParams?): Boolean

    /**
     * The tag reads like [INTER-<platform>@<hashCode>], so the logs of two ads on one platform can
     * be told apart.
     */
    fun describe() = "[INTER-$adPlatform@${hashCode()}]"
    fun logInfo(message: String) = Logger.debug("InterstitialAd", "${describe()} $message")
    fun logError(message: String, e: Throwable?) = Logger.error("InterstitialAd", "${describe()} $message", e)
    fun logWarning(message: String) = Logger.warn("InterstitialAd", "${describe()} $message")
}
