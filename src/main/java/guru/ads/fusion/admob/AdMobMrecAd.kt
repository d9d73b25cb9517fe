/*
 * Wraps a single medium-rectangle banner from the Google Mobile Ads SDK as an MRecAd for the
 * engine. load builds a fresh AdView sized MEDIUM_RECTANGLE and starts its request. The load
 * outcome, clicks, impressions and paid events come back through MrecListener and the paid-event
 * lambda. Each one is turned into an AdMobAdResponse and passed to the inherited notify methods.
 * show hands off to attach, hide only changes visibility, and destroy releases the view and clears
 * both mutable fields. Each public method catches its own exceptions, logs them and returns
 * whether it completed.
 */
package guru.ads.fusion.admob

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import ads.unit.MRecAd
import ads.unit.MRecShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class AdMobMrecAd(
    val activity: Activity,
    val adConfig: AdConfig
) : MRecAd(
    engineId = adConfig.engineId,
    adUnitId = adConfig.adUnitId,
    adPlatform = AdPlatform.AdMob
) {
    /**
     * Replaced by every call to load. hide acts on whichever view was built last, and destroy sets
     * it back to null.
     */
    var mrecView: AdView? = null
    /**
     * Its placement is read at the moment each event fires, so an event that fires while this is
     * null carries a null placement.
     */
    var showRequest: MRecShowRequest? = null
    /**
     * Generated once per instance; destroy uses it to find a view in the activity's hierarchy and
     * detach it.
     */
    val viewId = View.generateViewId()

    override fun destroy(): Boolean {
        return runCatching {
            mrecView?.destroy()
            mrecView = null
            showRequest = null
            // If no view in the activity has this id, or its parent is not a ViewGroup, nothing is
            // removed and destroy still reports success.
            activity.findViewById<android.view.ViewGroup?>(viewId)?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
        }.onFailure {
            logError("destroy Admob Mrec ad failed", it)
        }.isSuccess
    }

    /** Hides the view (the engine's hide). */
    override fun hide(): Boolean {
        return runCatching {
            // With no view loaded the safe call does nothing, so hide returns true even when there
            // is nothing to hide.
            mrecView?.visibility = View.GONE
        }.onFailure {
            logError("hide Admob Mrec ad failed", it)
        }.isSuccess
    }

    /** Starts a load (the engine's load); the result arrives through MrecListener. */
    override fun load(): Boolean {
        return runCatching {
            val request = AdRequest.Builder().build()

            mrecView = AdView(activity).apply {
                setAdSize(AdSize.MEDIUM_RECTANGLE)
                adUnitId = adConfig.adUnitId
                // The listener keeps this particular view, so the responseInfo in its reports
                // comes from the view whose request produced the event.
                adListener = MrecListener(this@AdMobMrecAd, this)
                val view = this
                // valueMicros is in millionths, so 250000 is 0.25. The placement comes from
                // showRequest as it stands when the payment is reported.
                setOnPaidEventListener { adValue ->
                    logDebug("MREC ad paid event: ${adValue.valueMicros}")
                    notifyAdRevenuePaid(
                        AdMobAdResponse(engineId, AdType.MRec, adConfig.adUnitId, view.responseInfo, adValue, showRequest?.placement)
                    )
                }
                // Only starts the request; true from load means the request was issued, not that
                // an ad arrived.
                loadAd(request)
            }
        }.onFailure {
            logError("load Admob Mrec ad failed", it)
        }.isSuccess
    }

    override fun show(request: MRecShowRequest?): Boolean {
        return runCatching {
            // The result is true when attach returns without throwing; anything it throws is
            // logged and turned into false.
            attach(request)
        }.onFailure {
            logError("show Admob Mrec ad failed", it)
        }.isSuccess
    }

    /**
     * Each callback forwards one SDK event as one notification, rebuilding the response each time,
     * so placement reflects showRequest at that instant.
     */
    private class MrecListener(
        private val owner: AdMobMrecAd,
        private val adView: AdView
    ) : AdListener() {
        override fun onAdClicked() {
            owner.logDebug("MREC ad clicked")
            owner.notifyAdClicked(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = adView.responseInfo,
                    placement = owner.showRequest?.placement
                )
            )
        }

        override fun onAdClosed() {
            owner.logDebug("MREC ad closed")
            // A closed event is reported to listeners as the ad being hidden.
            owner.notifyAdHidden(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = adView.responseInfo,
                    placement = owner.showRequest?.placement
                )
            )
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            owner.logError("MREC ad failed to load: ${error.message}", null)
            // The SDK error is wrapped in AdMobError and no context is attached; mrecView is left
            // as it was.
            owner.notifyLoadFailed(
                LoadFailedInfo(
                    engineId = owner.engineId,
                    adPlatform = AdPlatform.AdMob,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    error = AdMobError(error),
                    context = null
                )
            )
        }

        override fun onAdImpression() {
            owner.logDebug("MREC ad impression recorded")
            owner.notifyAdDisplayed(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = adView.responseInfo,
                    placement = owner.showRequest?.placement
                )
            )
        }

        override fun onAdLoaded() {
            owner.logDebug("MREC ad loaded successfully")
            owner.notifyAdLoaded(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = adView.responseInfo,
                    placement = owner.showRequest?.placement
                )
            )
        }

        override fun onAdOpened() {
            owner.logDebug("MREC ad opened")
            // Reports through the same notifyAdDisplayed path as onAdImpression, with an
            // identically built response.
            owner.notifyAdDisplayed(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.MRec,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = adView.responseInfo,
                    placement = owner.showRequest?.placement
                )
            )
        }
    }
}
