/*
 * Wraps one Pangle interstitial ad unit for the fusion engine's InterstitialAd2 lifecycle. load
 * starts a Pangle request tagged with a fresh session number. LoadCallback stores the returned ad
 * as State and attaches an InteractionCallback bound to that same number, and each event is
 * forwarded as a PangleAdResult through the notify methods. show works only while the stored State
 * belongs to the current session. Dismissal, a failed show, a load error and destroy all advance
 * the session, so callbacks still arriving from older requests are recognized and dropped.
 */
package app.ads.pangle

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import ads.load.AdLoadParams
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import ad.strategy.SafeBooleanRunner

class PangleInterstitialAd(
    private val adConfig: AdConfig,
) : InterstitialAd2(engineId = adConfig.engineId, adUnitId = adConfig.adUnitId, adPlatform = AdPlatform.Pangle) {
    // Advanced whenever a load starts or the ad is released, so callbacks of older sessions are ignored.
    private var sessionId = 0L

    /**
     * Holds the ad from the latest successful load; it is null before loading and after release,
     * destroy or a load error.
     */
    private var loadedAd: State? = null

    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        return SafeBooleanRunner.runBoolean({ showImpl(activity, request) }) { throwable ->
            logError("show Pangle interstitial ad failed", throwable)
        }
    }

    /**
     * The Boolean reports only that the request was started without throwing; the outcome arrives
     * later through notifyAdLoaded or notifyLoadFailed.
     */
    override fun load(params: AdLoadParams?): Boolean {
        return runCatching {
            loadImpl()
        }.onFailure { throwable ->
            logError("load Pangle interstitial ad failed", throwable)
        }.isSuccess
    }

    /**
     * Detaches the listener and bumps the session, so pending load or interaction callbacks of the
     * old session are ignored. Example: a load with session 3 is in flight, destroy sets 4, and a
     * late onAdLoaded carrying 3 is dropped.
     */
    override fun destroy(): Boolean {
        val destroyingState = loadedAd
        destroyingState?.ad?.setAdInteractionCallback(null)
        loadedAd = null
        sessionId += 1L
        return true
    }

    private fun showImpl(activity: Activity, params: InterstitialShowParams?): Boolean {
        // A State left from an older session counts as not loaded.
        val state = loadedAd?.takeIf { it.sessionId == sessionId } ?: run {
            logInfo("Pangle interstitial ad is not loaded")
            return false
        }
        // Kept so that createAdInfo can report this request's placement as requestId in later
        // events.
        state.lastShowRequest = params

        logInfo("Pangle interstitial ad is showing")
        state.ad.show(activity)
        return true
    }

    private fun loadImpl() {
        val pangleConfig = PAGInterstitialRequest()

        // The pre-increment gives this request a new number, which makes any callback of an
        // earlier load stale right away.
        val loadAdId = ++sessionId
        val callback = LoadCallback(ownerAd = this, sessionId = loadAdId)
        PAGInterstitialAd.loadAd(adConfig.adUnitId, pangleConfig, callback)
    }

    private class InteractionCallback(
        private val adsSdk: PangleInterstitialAd,
        private val sessionId: Long,
    ) : PAGInterstitialAdInteractionCallback() {

        override fun onAdShowed() {
            val state = adsSdk.activeInsterstitialStateOrNull(sessionId)
            if (state == null) {
                adsSdk.logInfo("Ignoring stale Pangle interstitial ad showed callback")
                return
            }
            adsSdk.logInfo("Pangle interstitial ad recorded an impression")
            adsSdk.notifyAdDisplayed(adsSdk.createAdInfo(state))
        }

        override fun onAdShowFailed(pagErrorModel: PAGErrorModel) {
            val state = adsSdk.activeInsterstitialStateOrNull(sessionId)
            if (state == null) {
                adsSdk.logInfo("Ignoring stale Pangle interstitial ad show failed callback")
                return
            }
            adsSdk.logError(
                "Pangle interstitial ad show failed: code=${pagErrorModel.errorCode}, message=${pagErrorModel.errorMessage}",
                null,
            )
            adsSdk.notifyDisplayFailed(
                adsSdk.createAdInfo(state),
                PangleError(
                    pagErrorModel.errorCode,
                    pagErrorModel.errorMessage,
                )
            )
            // A failed show ends this ad's use; releasing it clears loadedAd, so a new load is
            // needed.
            adsSdk.releaseState(state)
        }

        override fun onAdClicked() {
            val state = adsSdk.activeInsterstitialStateOrNull(sessionId)
            if (state == null) {
                adsSdk.logInfo("Ignoring stale Pangle interstitial ad clicked callback")
                return
            }
            adsSdk.logInfo("Pangle interstitial ad was clicked")
            adsSdk.notifyAdClicked(adsSdk.createAdInfo(state))
        }

        override fun onAdDismissed() {
            val state = adsSdk.activeInsterstitialStateOrNull(sessionId)
            if (state == null) {
                adsSdk.logInfo("Ignoring stale Pangle interstitial ad dismissed callback")
                return
            }
            adsSdk.logInfo("Pangle interstitial ad dismissed")
            adsSdk.notifyAdHidden(adsSdk.createAdInfo(state))
            // Releasing after dismissal means the next show returns false until a new load
            // finishes.
            adsSdk.releaseState(state)
        }

        override fun onAdReturnRevenue(pagAdEcpmInfo: PAGAdEcpmInfo) {
            val state = adsSdk.activeInsterstitialStateOrNull(sessionId)
            if (state == null) {
                adsSdk.logInfo("Ignoring stale Pangle interstitial ad revenue callback")
                return
            }
            adsSdk.logInfo("Pangle interstitial ad revenue returned")
            // Replaces the winEcpm value stored at load time, so this event and later ones carry
            // the revenue Pangle reported.
            state.revenueInfo = pagAdEcpmInfo
            adsSdk.notifyAdRevenuePaid(adsSdk.createAdInfo(state))
        }
    }

    private class LoadCallback(
        private val ownerAd: PangleInterstitialAd,
        private val sessionId: Long,
    ) : PAGInterstitialAdLoadCallback {

        override fun onAdLoaded(ad: PAGInterstitialAd) {
            if (ownerAd.sessionId != sessionId) {
                ownerAd.logInfo("Ignoring stale Pangle interstitial ad loaded callback")
                // A late ad is not stored, so its listener is cleared and the ad is left unused.
                ad.setAdInteractionCallback(null)
                return
            }
            ownerAd.logInfo("Pangle interstitial ad loaded successfully")
            val state = State(
                sessionId = sessionId,
                ad = ad,
            )
            // loadedAd is set before notifyAdLoaded, so a listener that shows the ad right away
            // finds it.
            ownerAd.loadedAd = state
            state.revenueInfo = ad.pagRevenueInfo?.winEcpm

            val adInteractionCallback = InteractionCallback(
                adsSdk = ownerAd,
                sessionId = sessionId,
            )
            ad.setAdInteractionCallback(adInteractionCallback)
            ownerAd.notifyAdLoaded(ownerAd.createAdInfo(state))
        }

        override fun onError(pagErrorModel: PAGErrorModel) {
            if (ownerAd.sessionId != sessionId) {
                ownerAd.logInfo("Ignoring stale Pangle interstitial load failure")
                return
            }
            ownerAd.logError(
                "onAdFailedToLoad: code=${pagErrorModel.errorCode}, message=${pagErrorModel.errorMessage}",
                null,
            )
            ownerAd.notifyLoadFailed(
                LoadFailedInfo(
                    engineId = ownerAd.adConfig.engineId,
                    adPlatform = AdPlatform.Pangle,
                    adType = AdType.Interstitial,
                    adUnitId = ownerAd.adConfig.adUnitId,
                    context = null,
                    error = PangleError(
                        errorCode = pagErrorModel.errorCode,
                        pagErrorModel.errorMessage,
                    ),
                ),
            )
            // Clears any stored ad and advances the session, so nothing from this load or an
            // earlier one remains showable.
            if (ownerAd.sessionId == sessionId) {
                ownerAd.loadedAd?.ad?.setAdInteractionCallback(null)
                ownerAd.loadedAd = null
                ownerAd.sessionId += 1L
            }
        }
    }

    /**
     * The listener is always cleared, but loadedAd and the session change only if this state is
     * still the current one, checked by identity. Releasing an old State therefore cannot drop a
     * newer load.
     */
    private fun releaseState(state: State) {
        state.ad.setAdInteractionCallback(null)
        if (loadedAd === state) {
            loadedAd = null
            sessionId += 1L
        }
    }

    /**
     * Builds the result from the fixed ad config plus the state's ad, latest revenue info and last
     * show placement; requestId is null before the first show.
     */
    private fun createAdInfo(state: State): PangleAdResult {
        return PangleAdResult(
            engineId = adConfig.engineId,
            adType = AdType.Interstitial,
            adUnitId = adConfig.adUnitId,
            originAd = state.ad,
            ecpmInfo = state.revenueInfo,
            requestId = state.lastShowRequest?.placement,
        )
    }

    private data class State(
        val sessionId: Long,
        val ad: PAGInterstitialAd,
        var revenueInfo: PAGAdEcpmInfo? = null,
        var lastShowRequest: InterstitialShowParams? = null,
    )

    companion object {
        /**
         * Both the owner's current session and the State's own session must equal the callback's
         * session; otherwise the event is treated as stale.
         */
        private fun PangleInterstitialAd.activeInsterstitialStateOrNull(expectedSessionId: Long): State? =
            loadedAd?.takeIf { state -> sessionId == expectedSessionId && state.sessionId == expectedSessionId }
    }

}
