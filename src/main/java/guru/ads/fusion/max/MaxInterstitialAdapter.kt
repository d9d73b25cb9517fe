/*
 * Adapts one MAX interstitial to the InterstitialAd2 engine interface. load creates the
 * MaxInterstitialAd on first use, registers this adapter as its ad and revenue listener, and
 * starts a load. MAX then reports back through the listener methods, each of which wraps the MaxAd
 * in a MaxAdData tagged Interstitial and forwards it to the matching notify call. show displays
 * the ad only once MAX reports it ready, and destroy detaches the listeners and drops the instance
 * so the next load builds a new one. Every public entry point catches Throwable and returns false
 * after logging.
 */
package guru.ads.fusion.max

import android.app.Activity
import android.content.Context
import ads.load.AdLoadParams
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Wraps a single MaxInterstitialAd that is created on the first load and reused until destroy.
 * Revenue paid is reported from the revenue callbacks.
 */
class MaxInterstitialAdapter(
    applicationContext: Context,
    private val adConfig: AdConfig,
) : InterstitialAd2(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX),
    MaxAdListener, MaxAdRevenueListener {

    private val context: Context = applicationContext
    var interstitialAd: MaxInterstitialAd? = null
    /**
     * Starts true and is set to false only by AmazonInterstitialCallback.onSuccess; nothing in
     * this class reads it.
     */
    var loading = true

    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        return try {
            // Shows the MAX interstitial only when it is loaded; a null request shows it with no
            // placement. The result is logged either way.
            val ad = interstitialAd
            val shown = ad != null && ad.isReady
            if (shown) {
                // shown is true only when ad is non-null, so the !! cannot throw here.
                ad!!.showAd(request?.placement, activity)
            }
            logInfo("show result: $shown")
            shown
        } catch (t: Throwable) {
            logError("show MAX interstitial ad failed", t)
            false
        }
    }

    override fun load(params: AdLoadParams?): Boolean {
        logInfo("request Load")
        return try {
            // Reuses the existing instance, so only the first load, or the first after destroy,
            // constructs one. Listeners are attached before loadAd so that no callback is missed.
            val ad = interstitialAd ?: MaxInterstitialAd(adConfig.adUnitId, context).also {
                it.setListener(this)
                it.setRevenueListener(this)
                interstitialAd = it
            }
            // Sent on every load as the string "true" or "false", taken from the config flag.
            ad.setExtraParameter("disable_auto_retries", if (adConfig.requireDisableAutoRetries) "true" else "false")
            ad.loadAd()
            true
        } catch (t: Throwable) {
            logError("load MAX interstitial ad error", t)
            false
        }
    }

    override fun destroy(): Boolean = try {
        // Listeners are cleared before destroy so no late callback reaches this adapter, and the
        // field is nulled so show returns false until the next load.
        interstitialAd?.setListener(null)
        interstitialAd?.setRevenueListener(null)
        interstitialAd?.destroy()
        interstitialAd = null
        true
    } catch (t: Throwable) {
        logError("destroy MAX interstitial ad failed", t)
        false
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(MaxAdData(engineId, AdType.Interstitial, ad))
    }

    override fun onAdClicked(ad: MaxAd) {
        notifyAdClicked(MaxAdData(engineId, AdType.Interstitial, ad))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyAdHidden(MaxAdData(engineId, AdType.Interstitial, ad))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        logInfo("onAdDisplayed, network=${ad.networkName}")
        notifyAdDisplayed(MaxAdData(engineId, AdType.Interstitial, ad))
    }

    override fun onAdLoaded(ad: MaxAd) {
        logInfo("onAdLoaded")
        notifyAdLoaded(MaxAdData(engineId, AdType.Interstitial, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        logError("onAdLoadFailed, code=${error.code}, message=${error.message}", null)
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                AdPlatform.MAX,
                AdType.Interstitial,
                adUnitId,
                MaxFusionError(error),
                null
            )
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        logError("onAdDisplayFailed, code=${error.code}, message=${error.message}", null)
        notifyDisplayFailed(MaxAdData(engineId, AdType.Interstitial, ad), MaxFusionError(error))
    }
}
