/*
 * Drives one LevelPlay rewarded ad for a configured ad unit and turns its callbacks, including the
 * reward, into engine notifications. Each load makes a new ad object and keeps a single registry
 * entry for this adapter, so the unit's impressions arrive in onImpressionSuccess as revenue
 * events. show uses the latest object and requires it to report ready. load and show catch
 * exceptions, log them and return false, while destroy detaches listeners without catching.
 */
package app.ads.levelplay

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.ErrorCode
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapter for IronSource Rewarded ad. The adapter can be used to bridge calls between the
 * IronSource SDK and the Fusion SDK.
 */
internal class RewardedAdapter(
    private val context: Context,
    private val adConfig: AdConfig,
    private val listenerRegistry: ImpressionListenerRegistry,
) : RewardedAdBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource),
    LevelPlayRewardedAdListener,
    ImpressionDataListener {
    /**
     * Replaced by every load; null until the first.
     */
    private var rewardedAd: LevelPlayRewardedAd? = null

    override fun load(params: AdLoadParams?): Boolean {
        // True means the load request was issued; the result arrives later through onAdLoaded or
        // onAdLoadFailed.
        return runCatching {
            // The listener is set before loadAd so callbacks of this load are delivered.
            rewardedAd = LevelPlayRewardedAd(adConfig.adUnitId).also {
                it.setListener(this)
                // Registered once, however often the adapter loads.
                listenerRegistry.removeListener(this)
                listenerRegistry.addListener(adConfig.adUnitId, this)
                it.loadAd()
            }
            true
        }.onFailure { t ->
            logError("load ULP Rewarded ad failed", t)
        }.getOrDefault(false)
    }

    override fun show(activity: Activity, request: RewardedShowRequest?): Boolean {
        return runCatching {
            // Shows only a ready ad, for the request's placement.
            val ad = rewardedAd
            // A null ad short-circuits to false without querying readiness; a null request passes
            // a null placement.
            val shown = ad != null && ad.isAdReady
            if (shown) {
                // The !! holds because shown is true only when ad is non-null.
                ad!!.showAd(activity, request?.placement)
            }
            logInfo("show result: $shown")
            shown
        }.onFailure { t ->
            logError("show ULP Rewarded ad failed", t)
        }.getOrDefault(false)
    }

    override fun destroy(): Boolean {
        // With no ad object only the registry entry is removed; the result is always true.
        rewardedAd?.setListener(null)
        listenerRegistry.removeListener(this)
        return true
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        notifyAdLoaded(AdInfoWrapper(engineId, AdType.Rewarded, adInfo))
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        logError("onAdDisplayFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        notifyDisplayFailed(AdInfoWrapper(engineId, AdType.Rewarded, adInfo), ErrorWrapper(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdInfoWrapper(engineId, AdType.Rewarded, adInfo))
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        // The reward amount is handed on inside an ErrorCode built from a lambda that returns
        // reward.amount.
        notifyRewarded(AdInfoWrapper(engineId, AdType.Rewarded, adInfo), ErrorCode { reward.amount })
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        notifyAdClicked(AdInfoWrapper(engineId, AdType.Rewarded, adInfo))
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        // Closing the ad is reported as hidden.
        notifyAdHidden(AdInfoWrapper(engineId, AdType.Rewarded, adInfo))
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        super.onAdInfoChanged(adInfo)
    }

    /**
     * The ad unit id is read from the error and becomes an empty string when it is null.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        logError("onAdLoadFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        notifyLoadFailed(
            LoadFailedInfo(
                engineId = engineId,
                adPlatform = AdPlatform.IronSource,
                adType = AdType.Rewarded,
                adUnitId = error.adUnitId.orEmpty(),
                error = ErrorWrapper(error),
                context = null
            )
        )
    }

    override fun onImpressionSuccess(data: ImpressionData?) {
        // Impressions with no data produce no revenue event.
        data ?: return
        notifyAdRevenuePaid(ImpressionEvent(engineId, adType, data))
    }
}
