/*
 * Loads and shows a Facebook interstitial from a client-side bid payload and turns SDK callbacks
 * into results for the InterstitialAd2 base. load posts SDK work to the main thread, where a new
 * ad wired to a FacebookInterstitialListener replaces any previous one. The listener checks
 * isCurrentAd, so only the latest ad reports events. show needs a loaded, valid current ad and
 * records the request, whose placement toResult attaches to results. destroy, which the listener
 * also calls after an error or dismissal, drops the state.
 */
package guru.ads.fusion.clientbidding.facebook

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.load.AdLoadParams
import com.facebook.ads.Ad
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdPlatform

class FacebookInterstitialAd(
    private val applicationContext: Context,
    adConfig: AdConfig,
    internal val placementId: String,
    private val bidPayload: String,
    private val price: Double,
) : InterstitialAd2(adConfig.engineId, placementId, AdPlatform.Facebook) {
    /**
     * Null before the posted load runs and after destroy. Otherwise it holds the current SDK ad
     * and the last show request.
     */
    private var state: State? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun load(params: AdLoadParams?): Boolean {
        return try {
            // SDK ad creation and loading run on the main looper. load returns true once the task
            // is posted, and the load outcome arrives later through the listener.
            mainHandler.post {
                val ad = com.facebook.ads.InterstitialAd(applicationContext, placementId)

                @Suppress("DEPRECATION")
                val loader = ad.buildLoadAdConfig()
                    .withAdListener(FacebookInterstitialListener(this, ad))
                    .withBid(bidPayload)
                    .build()

                // The old ad is destroyed before the swap. Since state then points to the new ad,
                // callbacks from the old one fail isCurrentAd.
                state?.ad?.destroy()
                state = State(ad)
                ad.loadAd(loader)
            }
            true
        } catch (e: Throwable) {
            logError("load Facebook interstitial ad failed", e)
            return false
        }
    }

    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        return try {
            // Only a loaded, still valid ad shows. The request is recorded before showing so
            // display, click and hide results carry its placement.
            val current = state
            if (current == null || !current.ad.isAdLoaded || current.ad.isAdInvalidated) {
                logInfo("Facebook interstitial ad not ready to show")
                return false
            }
            current.lastShowRequest = request
            // The SDK's show result becomes this method's return value.
            current.ad.show(current.ad.buildShowAdConfig().build())
        } catch (e: Throwable) {
            logError("show Facebook interstitial ad failed", e)
            false
        }
    }

    override fun destroy(): Boolean {
        // Once state is null, further calls do nothing more than return true.
        state?.ad?.destroy()
        state = null
        return true
    }

    // Callbacks from an ad that is no longer the current one are ignored.
    internal fun isCurrentAd(ad: com.facebook.ads.InterstitialAd): Boolean {
        return state?.ad === ad
    }

    internal fun toResult(
        ad: Ad,
    ): FacebookBid {
        // The placement is null until a show request has been recorded, and again after destroy
        // clears the state.
        return FacebookBid(engineId, adType, ad, price, state?.lastShowRequest?.placement)
    }

    data class State(
        val ad: com.facebook.ads.InterstitialAd,
        var lastShowRequest: InterstitialShowParams? = null,
    )
}
