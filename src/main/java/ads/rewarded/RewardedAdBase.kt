/*
 * Base class for rewarded ad implementations. It sets adType to Rewarded, leaves show to
 * subclasses, and adds a per-instance tag to the start of every log line, so lines from different
 * ad objects can be told apart.
 */
package ads.rewarded

import android.app.Activity
import ads.contract.NativeAdContract
import guru.ads.fusion.core.AdEventHub
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.utils.log.Logger

abstract class RewardedAdBase(
    engineId: Int,
    override val adUnitId: String,
    override val adPlatform: AdPlatform
) : AdEventHub(engineId), NativeAdContract<RewardedShowRequest> {

    override val adType: AdType = AdType.Rewarded

    abstract override fun show(activity: Activity, request: RewardedShowRequest?): Boolean

    /**
     * The tag joins the platform and this object's hashCode, in the form [RWD-platform@hash].
     */
    fun describe() = "[RWD-$adPlatform@${hashCode()}]"
    fun logInfo(message: String) = Logger.debug("RewardedAd", "${describe()} $message")
    fun logError(message: String, e: Throwable?) = Logger.error("RewardedAd", "${describe()} $message", e)
    fun logWarning(message: String) = Logger.warn("RewardedAd", "${describe()} $message")
    fun logDebug(message: String) = Logger.debug("RewardedAd", "${describe()} $message")
}
