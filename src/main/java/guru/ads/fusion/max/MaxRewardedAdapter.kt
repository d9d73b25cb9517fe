/*
 * Bridges one MAX rewarded ad unit to RewardedAdBase. The first load creates the MaxRewardedAd,
 * registers this adapter as its ad and revenue listener, and starts the load. MAX callbacks then
 * arrive here and are forwarded as notify calls, each wrapping the MaxAd in a new MaxAdData of
 * type Rewarded. Show hands off to RewardedShowAction. Destroy detaches the listeners and clears
 * the field, so the next load builds a fresh instance. Load, show and destroy catch any Throwable,
 * log it and return false.
 */
package guru.ads.fusion.max

import ads.load.AdLoadParams
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Wraps the MaxRewardedAd of the unit, created on the first load and reused until destroy; shows go
 * through RewardedShowAction.
 */
class MaxRewardedAdapter(
    private val context: Context,
    private val adConfig: AdConfig,
) : RewardedAdBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX), MaxRewardedAdListener, MaxAdRevenueListener {
    @JvmField
    var rewardedAd: MaxRewardedAd? = null

    fun log(message: String) = logDebug(message)

    override fun load(params: AdLoadParams?): Boolean = try {
        // A repeated load reuses the stored instance, and the listeners are set only when the
        // instance is first obtained.
        val ad = rewardedAd ?: MaxRewardedAd.getInstance(adConfig.adUnitId, context).also {
            it.setListener(this)
            it.setRevenueListener(this)
            rewardedAd = it
        }
        ad.loadAd()
        true
    } catch (t: Throwable) {
        logError("load MAX rewarded ad error", t)
        false
    }

    override fun show(activity: Activity, request: RewardedShowRequest?): Boolean = try {
        // The action's result is cast to Boolean; a failed cast lands in the catch and yields
        // false.
        RewardedShowAction(this, request, activity).invoke() as Boolean
    } catch (t: Throwable) {
        logError("show MAX rewarded ad failed", t)
        false
    }

    override fun destroy(): Boolean = try {
        // The listeners are detached before the ad is destroyed, and the field is then cleared, so
        // a later load gets and registers a new instance.
        rewardedAd?.setListener(null)
        rewardedAd?.setRevenueListener(null)
        rewardedAd?.destroy()
        rewardedAd = null
        true
    } catch (t: Throwable) {
        logError("destroy MAX rewarded ad failed", t)
        false
    }

    override fun onAdLoaded(ad: MaxAd) = notifyAdLoaded(MaxAdData(engineId, AdType.Rewarded, ad))

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The failure is logged with the MAX code and message, then reported with the unit id that
        // MAX passed and no extra info.
        logError("onAdLoadFailed, code=${error.code}, message=${error.message}", null)
        notifyLoadFailed(LoadFailedInfo(engineId, AdPlatform.MAX, AdType.Rewarded, adUnitId, MaxFusionError(error), null))
    }

    override fun onAdDisplayed(ad: MaxAd) = notifyAdDisplayed(MaxAdData(engineId, AdType.Rewarded, ad))

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) =
        notifyDisplayFailed(MaxAdData(engineId, AdType.Rewarded, ad), MaxFusionError(error))

    override fun onAdClicked(ad: MaxAd) = notifyAdClicked(MaxAdData(engineId, AdType.Rewarded, ad))

    override fun onAdHidden(ad: MaxAd) = notifyAdHidden(MaxAdData(engineId, AdType.Rewarded, ad))

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) =
        notifyRewarded(MaxAdData(engineId, AdType.Rewarded, ad), ErrorCode { reward.amount })

    override fun onAdRevenuePaid(ad: MaxAd) = notifyAdRevenuePaid(MaxAdData(engineId, AdType.Rewarded, ad))
}
