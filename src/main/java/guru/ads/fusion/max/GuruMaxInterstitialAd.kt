/*
 * Wraps an AppLovin MAX interstitial as a BaseAd. load builds a fresh MaxInterstitialAd, registers
 * this object as its ad and revenue listener, and starts the request, while show displays it only
 * once the SDK reports it ready. The SDK callbacks become BaseAd notifications tagged with this
 * ad's id and the Interstitial type. The interstitial field holds the current ad used by load,
 * show and destroy.
 */
package guru.ads.fusion.max

import android.app.Activity
import android.content.Context

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

import adconfig.AdConfig
import adconfig.LoadFailureEvent
import basead.AdDisplayListener
import basead.BaseAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import uid2.Uid2Holder

class GuruMaxInterstitialAd(
    val context: Context,
    val config: AdConfig
) : BaseAd(
    id = config.id,
    adUnitId = config.adUnitId,
    platform = AdPlatform.MAX
), MaxAdListener, MaxAdRevenueListener {

    var interstitial: MaxInterstitialAd? = null

    override fun load(): Boolean {
        logD("request Load")
        return try {
            // The previous instance is released before it is replaced; a failure there is caught
            // inside destroy, so loading still goes ahead.
            destroy()
            MaxInterstitialAd(config.adUnitId, context).also {
                interstitial = it
                it.setListener(this)
                it.setRevenueListener(this)
                // The uid2 token is attached only when the holder has one.
                Uid2Holder.uid2?.let { uid2 ->
                    it.setExtraParameter("uid2_token", uid2)
                }
                // disableAutoRetries is nullable, so both null and false send "false".
                if (config.disableAutoRetries == true) {
                    it.setExtraParameter("disable_auto_retries", "true")
                } else {
                    it.setExtraParameter("disable_auto_retries", "false")
                }
                // The placement is only inspected; its result is not used.
                config.placement?.isBlank()
            }
            logD("load interstitial ad ${config.adUnitId}")
            interstitial?.loadAd()
            // True means only that the request started; the result arrives later through
            // onAdLoaded or onAdLoadFailed.
            true
        } catch (t: Throwable) {
            logE("load MAX interstitial ad error", t)
            false
        }
    }

    override fun show(activity: Activity, listener: AdDisplayListener?): Boolean {
        return try {
            val ad = interstitial
            // With no loaded ad, or one not yet ready, show returns false without any
            // notification.
            if (ad != null && ad.isReady) {
                ad.showAd(activity)
                true
            } else {
                false
            }
        } catch (t: Throwable) {
            logE("show MAX interstitial ad failed", t)
            false
        }
    }

    override fun destroy(): Boolean {
        return try {
            interstitial?.destroy()
            true
        } catch (t: Throwable) {
            logE("destroy MAX interstitial ad failed", t)
            false
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        logD("onAdLoaded")
        notifyLoaded(AdEvent(id, AdType.Interstitial, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The failure is forwarded with the unit id given by the SDK callback.
        logE("onAdLoadFailed, code=${error.code}, message=${error.message}", null)
        notifyLoadFailed(
            LoadFailureEvent(
                adId = id,
                platform = AdPlatform.MAX,
                adType = AdType.Interstitial,
                adUnitId = adUnitId,
                error = ErrorInfo(error)
            )
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        logE("onAdDisplayFailed, code=${error.code}, message=${error.message}", null)
        notifyDisplayFailed(AdEvent(id, AdType.Interstitial, ad), ErrorInfo(error))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        notifyDisplayed(AdEvent(id, AdType.Interstitial, ad))
    }

    override fun onAdClicked(ad: MaxAd) {
        notifyClicked(AdEvent(id, AdType.Interstitial, ad))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyHidden(AdEvent(id, AdType.Interstitial, ad))
    }

    /**
     * Paid revenue is forwarded as an event, like the other callbacks.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyRevenuePaid(AdEvent(id, AdType.Interstitial, ad))
    }
}
