/*
 * Adapts a MAX MREC banner view to the MRecAd engine interface. Each load destroys the previous
 * MaxAdView and removes any view carrying viewId from the activity. It then builds a fresh view,
 * registers this adapter as its ad and revenue listener and loads it. MAX callbacks are wrapped in
 * MaxAdData tagged MRec and forwarded to the matching notify call. show hands the current view to
 * attachMrec, hide only detaches it from its parent, and destroy releases it. MrecLoadCallback
 * passes an Amazon response or error to the current view before loading it again.
 */
package guru.ads.fusion.max

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import ads.unit.MRecAd
import ads.unit.MRecShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.admob.attachMrec
import com.applovin.mediation.MaxAdFormat

/**
 * Holds one MaxAdView, which is rebuilt on every load. Show attaches it to the activity at the
 * request's offsets.
 */
class MaxMrecAdapter(private val activity: Activity, private val adConfig: AdConfig) :
    MRecAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX), MaxAdViewAdListener,
    MaxAdRevenueListener {
    private var adView: MaxAdView? = null
    private var showRequest: MRecShowRequest? = null
    /**
     * Generated once per adapter, so every show passes attachMrec the same id and deleteAdView can
     * find that view in the activity later.
     */
    private val viewId = View.generateViewId()

    /** Starts a load into a new view (the engine's load). */
    override fun load(): Boolean = try {
        deleteAdView()
        val mMAdView = MaxAdView(adConfig.adUnitId, MaxAdFormat.MREC, activity)
        adView = mMAdView
        mMAdView.setExtraParameter("disable_auto_retries", if (adConfig.requireDisableAutoRetries) "true" else "false")
        mMAdView.setRevenueListener(this)
        mMAdView.setListener(this)
        // The view built just above is already stored in adView, so this starts the load on the
        // new view.
        adView?.loadAd()
        true
    } catch (e: Throwable) {
        logError("load MAX Mrec ad error", e)
        false
    }

    /** Takes the view off the screen (the engine's hide). */
    override fun hide(): Boolean = try {
        // Only detaches the view. The view and its loaded ad stay in adView, so a later show can
        // attach it again without reloading.
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        true
    } catch (e: Throwable) {
        logError("hide MAX Mrec ad error", e)
        false
    }

    override fun destroy(): Boolean = try {
        deleteAdView()
        true
    } catch (e: Throwable) {
        logError("destroy MAX Mrec ad error", e)
        false
    }

    /** Attaches the loaded view at the request's offsets; false while nothing has been loaded. */
    override fun show(request: MRecShowRequest?): Boolean = try {
        adView?.let {
            // Compared with the previous request by equals, so two null requests also count as the
            // same. The flag is passed to attachMrec, and the new request is remembered for the
            // next show.
            val sameRequest = request == showRequest
            showRequest = request
            attachMrec(activity, viewId, it, request, sameRequest, ::logDebug)
            true
        } ?: false
    } catch (e: Throwable) {
        logError("show MAX Mrec ad error", e)
        false
    }

    private fun deleteAdView() {
        deleteAdView(adView)
        // After the old view is destroyed, the view with viewId is looked up in the activity and
        // removed from its parent. Clearing adView makes show return false until the next load.
        activity.findViewById<ViewGroup?>(viewId)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = null
    }

    private fun deleteAdView(adView: MaxAdView?) {
        adView?.apply {
            setListener(null)
            setRevenueListener(null)
            destroy()
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        notifyAdLoaded(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                adPlatform,
                AdType.MRec,
                adUnitId,
                MaxFusionError(error),
                null
            )
        )
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        notifyDisplayFailed(MaxAdData(engineId, AdType.MRec, ad), MaxFusionError(error))
    }

    override fun onAdClicked(ad: MaxAd) {
        notifyAdClicked(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdExpanded(ad: MaxAd) {
        notifyAdExpanded(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdCollapsed(ad: MaxAd) {
        notifyAdCollapsed(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        notifyAdDisplayed(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyAdHidden(MaxAdData(engineId, AdType.MRec, ad))
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(MaxAdData(engineId, AdType.MRec, ad))
    }

    /**
     * Both outcomes reuse the view created by the last load and call loadAd on it again. If no
     * view exists yet, neither outcome stores the Amazon result or loads.
     */
    class MrecLoadCallback(private val adapter: MaxMrecAdapter, startTime: Long) : DTBAdCallback {

        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
            adapter.logDebug("Amazon MRecAd load success")
            adapter.adView?.also {
                it.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                it.loadAd()
            }
            val endTime = SystemClock.elapsedRealtime()
        }

        override fun onFailure(adError: AdError) {
            val msg = "Amazon:Oops MRec ad load has failed: ${adError.message}"
            adapter.logDebug(msg)
            adapter.adView?.also {
                it.setLocalExtraParameter("amazon_ad_error", adError)
                it.loadAd()
            }
            val endTime = SystemClock.elapsedRealtime()
        }
    }
}
