/*
 * Loads and shows a Facebook rewarded video from a client-side bid payload, feeding SDK events
 * into the RewardedAdBase callbacks through a FacebookRewardedListener. load posts SDK work to the
 * main thread, where a new ad replaces and destroys any previous one. show requires a loaded,
 * non-invalidated current ad and records the show request so that toResult can attach its
 * placement. The listener compares each callback's ad with the current one via isCurrentAd and
 * calls destroy after an error or close.
 */
package guru.ads.fusion.clientbidding.facebook

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.load.AdLoadParams
import com.facebook.ads.Ad
import com.facebook.ads.RewardedVideoAd
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdPlatform

class FacebookRewardedAd(
    private val applicationContext: Context,
    adConfig: AdConfig,
    internal val placementId: String,
    private val bidPayload: String,
    private val price: Double,
) : RewardedAdBase(adConfig.engineId, placementId, AdPlatform.Facebook) {
    /**
     * Null before the posted load runs and after destroy, in which case show returns false.
     */
    private var state: State? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun load(params: AdLoadParams?): Boolean {
        return try {
            // Runs on the main looper. The true returned below only means the task was posted, and
            // the outcome comes through the listener.
            mainHandler.post {
                val ad = RewardedVideoAd(applicationContext, placementId)

                @Suppress("DEPRECATION")
                val loader = ad.buildLoadAdConfig()
                    .withAdListener(FacebookRewardedListener(this, ad))
                    .withBid(bidPayload)
                    .build()

                // Destroying the previous ad before the swap makes its late callbacks fail
                // isCurrentAd.
                state?.ad?.destroy()
                state = State(ad)
                ad.loadAd(loader)
            }
            true
        } catch (e: Throwable) {
            // Only posting failures land here, because errors inside the posted block happen later
            // on the main thread.
            logError("load Facebook rewarded ad failed", e)
            return false
        }
    }

    override fun show(activity: Activity, request: RewardedShowRequest?): Boolean {
        return try {
            // An ad is shown only if it is loaded and not invalidated; the request is stored first
            // so reward, click and hide results include the show placement.
            val current = state
            if (current == null || !current.ad.isAdLoaded || current.ad.isAdInvalidated) {
                logDebug("Facebook rewarded ad not ready to show")
                return false
            }
            current.lastShowRequest = request
            // The SDK's show result is returned.
            current.ad.show()
        } catch (e: Throwable) {
            logError("show Facebook rewarded ad failed", e)
            false
        }
    }

    override fun destroy(): Boolean {
        // Clearing state also makes isCurrentAd false for the ad just destroyed.
        state?.ad?.destroy()
        state = null
        return true
    }

    // Callbacks from an ad that is no longer the current one are ignored.
    internal fun isCurrentAd(ad: RewardedVideoAd): Boolean {
        return state?.ad === ad
    }

    /**
     * The placement is null when no show request has been recorded or after destroy.
     */
    internal fun toResult(ad: Ad): FacebookBid {
        return FacebookBid(engineId, adType, ad, price, state?.lastShowRequest?.placement)
    }

    data class State(
        val ad: RewardedVideoAd,
        var lastShowRequest: RewardedShowRequest? = null,
    )
}
