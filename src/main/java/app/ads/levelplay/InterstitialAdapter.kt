/*
 * Drives one LevelPlay interstitial for a configured ad unit and translates its callbacks into the
 * engine's notify calls. load replaces the ad object each time and keeps one registry entry for
 * this adapter, so the unit's impressions reach onImpressionSuccess and become revenue events.
 * show and destroy act on the current object. After destroy it is null, so show returns false
 * until the next load. Every public call catches exceptions, logs them and returns false instead
 * of throwing.
 */
package app.ads.levelplay

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import ads.load.AdLoadParams
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapter for IronSource Interstitial ad. The adapter can be used to bridge calls between the
 * IronSource SDK and the Fusion SDK.
 */
internal class InterstitialAdapter(
    private val context: Context,
    private val adConfig: AdConfig,
    private val listenerRegistry: ImpressionListenerRegistry,
) : InterstitialAd2(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource),
    LevelPlayInterstitialAdListener,
    ImpressionDataListener {

    /**
     * Null before load and after destroy. While null, show returns false and destroy skips the
     * SDK calls.
     */
    private var interstitialAd: LevelPlayInterstitialAd? = null

    override fun load(params: AdLoadParams?): Boolean {
        // Any exception from construction or loadAd becomes a logged false; true only means the
        // request was started, and the outcome comes later through onAdLoaded or onAdLoadFailed.
        return runCatching {
            // Each load builds a new ad object; the adapter's registry entry is made once, and
            // destroy removes it.
            interstitialAd = LevelPlayInterstitialAd(adConfig.adUnitId).also {
                // Set before loadAd so this load's callbacks reach the adapter.
                it.setListener(this)
                // Registered once, however often the adapter loads.
                listenerRegistry.removeListener(this)
                listenerRegistry.addListener(adConfig.adUnitId, this)
                it.loadAd()
            }
            true
        }.onFailure { error ->
            logError("load ULP Interstitial ad failed", error)
        }.getOrElse { false }
    }

    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        return runCatching {
            // Shows only a ready ad, for the request's placement (none for a null request); the
            // result is logged either way.
            val ad = interstitialAd
            // If ad is null the && stops before isAdReady, so shown is false and no SDK call is
            // made; a null request passes a null placement.
            val shown = ad != null && ad.isAdReady
            if (shown) {
                // The !! cannot fail here, because shown is true only when ad was non-null.
                ad!!.showAd(activity, request?.placement)
            }
            logInfo("show result: $shown")
            shown
        }.onFailure { error ->
            logError("show ULP Interstitial ad failed", error)
        }.getOrElse { false }
    }

    override fun destroy(): Boolean {
        return runCatching {
            // With no ad object nothing is unregistered, and destroy still returns true.
            interstitialAd?.let {
                it.setListener(null)
                listenerRegistry.removeListener(this)
                // Cleared last, so a throw from the earlier steps leaves the reference in place.
                interstitialAd = null
            }
            true
        }.onFailure { error ->
            logError("load ULP Interstitial ad failed", error)
        }.getOrElse { false }
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        // Each SDK callback wraps its ad info with this adapter's engine id and the interstitial
        // type before notifying the engine.
        notifyAdClicked(AdInfoWrapper(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        // The SDK's close is reported to the engine as hidden.
        notifyAdHidden(AdInfoWrapper(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        logError("onAdDisplayFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        notifyDisplayFailed(AdInfoWrapper(engineId, AdType.Interstitial, adInfo), ErrorWrapper(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdInfoWrapper(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Delegates to the listener interface's own implementation; the engine is not notified.
        super.onAdInfoChanged(adInfo)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        logError("onAdLoadFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        // The ad unit id comes from the error and becomes an empty string when the error carries
        // none; no ad info exists on this path.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId = engineId,
                adPlatform = AdPlatform.IronSource,
                adType = AdType.Interstitial,
                adUnitId = error.adUnitId.orEmpty(),
                error = ErrorWrapper(error),
                context = null
            )
        )
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        notifyAdLoaded(AdInfoWrapper(engineId, AdType.Interstitial, adInfo))
    }

    override fun onImpressionSuccess(data: ImpressionData?) {
        logInfo("onImpressionSuccess ${data?.mediationAdUnitId}")
        // The log above runs even for null data; only non-null data is reported as revenue.
        data ?: return
        notifyAdRevenuePaid(ImpressionEvent(engineId, adType, data))
    }
}
