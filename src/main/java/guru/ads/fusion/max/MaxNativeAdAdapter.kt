/*
 * Adapts a MAX native ad loader to the FullscreenNativeAd engine interface. The loader is built
 * once in init, with an anonymous listener and with this adapter as its revenue listener. load
 * starts a request, and the listener keeps at most one loaded MaxAd, destroying a replaced one. It
 * also forwards load, failure, click and revenue events as MaxAdData. destroy releases the kept ad
 * before the loader itself.
 */
package guru.ads.fusion.max

import ad.strategy.SafeBooleanRunner
import android.app.Activity
import android.content.Context
import app.fullscreen.FullscreenNativeAd
import app.fullscreen.FullscreenNativeShowRequest
import ads.load.AdLoadParams
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform

class MaxNativeAdAdapter(
    appContext: Context,
    private val adConfig: AdConfig,
) : FullscreenNativeAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX),
    MaxAdRevenueListener {
    private val nativeAdLoader: MaxNativeAdLoader
    private var loadedAd: MaxAd? = null
    /**
     * Set true by load and back to false by either load callback; nothing in this class reads it.
     */
    private var loading = false
    private val context: Context = appContext

    init {
        val nativeListener = object : MaxNativeAdListener() {
            override fun onNativeAdClicked(ad: MaxAd) {
                notifyAdClicked(toAdEvent(ad))
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                loading = false
                notifyLoadFailed(
                    LoadFailedInfo(
                        engineId,
                        adPlatform,
                        adType,
                        adUnitId,
                        MaxFusionError(error),
                        null
                    )
                )
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                loading = false
                // A newer ad replaces the kept one, which is destroyed through the loader unless
                // MAX delivered the same object again, so only the latest ad is held.
                loadedAd?.let { if (it !== ad) nativeAdLoader.destroy(it) }
                loadedAd = ad
                notifyAdLoaded(toAdEvent(ad))
            }

            override fun onNativeAdExpired(ad: MaxAd) {
            }
        }

        // The loader is given the application context taken from appContext rather than appContext
        // itself.
        nativeAdLoader = MaxNativeAdLoader(adConfig.adUnitId, appContext.applicationContext).apply {
            setNativeAdListener(nativeListener)
            setRevenueListener(this@MaxNativeAdAdapter)
            setExtraParameter("disable_auto_retries", if (adConfig.requireDisableAutoRetries) "true" else "false")
        }
    }

    public override fun load(params: AdLoadParams?): Boolean = SafeBooleanRunner.runBoolean({
        loading = true
        nativeAdLoader.loadAd()
        true
    }, null)

    public override fun destroy(): Boolean = SafeBooleanRunner.runBoolean({
        // Releases the kept ad through the loader and clears the field before destroying the
        // loader, which is created only in init and is not rebuilt.
        loadedAd?.let { nativeAdLoader.destroy(it) }
        loadedAd = null
        nativeAdLoader.destroy()
        true
    }, null)

    override fun show(activity: Activity, request: FullscreenNativeShowRequest?): Boolean {
        return SafeBooleanRunner.runBoolean({
            true
        }, null)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(toAdEvent(ad))
    }

    private fun toAdEvent(ad: MaxAd): MaxAdData {
        return MaxAdData(adConfig.engineId, adType, ad)
    }
}
