/*
 * Drives one LevelPlay medium-rectangle banner view owned by this adapter and places it in the
 * activity through attachMrec. The view and its single registry entry are created by the first
 * load and reused by later loads, so a reload refreshes the same view. show records the last
 * request so attachMrec can tell a repeat from a new one. hide only changes visibility, while
 * destroy tears down the view and its container. Public calls catch exceptions, log them and
 * return false.
 */
package app.ads.levelplay

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import ads.unit.MRecAd
import ads.unit.MRecShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.admob.attachMrec
import com.unity3d.mediation.LevelPlayAdSize
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Unlike the full-screen adapters, the banner view is made once, on the first load, and kept until destroy.
 */
internal class MrecAdapter(
    private val activity: Activity,
    adConfig: AdConfig,
    private val listenerRegistry: ImpressionListenerRegistry,
) : MRecAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource),
    LevelPlayBannerAdViewListener,
    ImpressionDataListener {
    /**
     * Made by the first load; null again after destroy.
     */
    private var bannerView: LevelPlayBannerAdView? = null
    /** The id of the container the view is shown in. */
    val viewId: Int = View.generateViewId()
    /**
     * Last request passed to show, compared with the next one; starts null.
     */
    private var showRequest: MRecShowRequest? = null

    /**
     * Loads into the view, made on the first load with its listener and one registry entry (the
     * engine's load).
     */
    override fun load(): Boolean {
        // Example: the first call builds and registers the view, and a second call reuses it and
        // only calls loadAd again.
        return runCatching {
            val view = bannerView ?: LevelPlayBannerAdView(activity, adUnitId, LevelPlayAdSize.MEDIUM_RECTANGLE).also {
                it.setBannerListener(this)
                // Remove then add keeps one entry for this adapter even when a view was made,
                // destroyed and made again.
                listenerRegistry.removeListener(this)
                listenerRegistry.addListener(adUnitId, this)
                bannerView = it
            }
            view.loadAd()
            true
        }.onFailure { t ->
            logError("load ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    /** Attaches the loaded view at the request's offsets; false while nothing has been loaded. */
    override fun show(request: MRecShowRequest?): Boolean {
        return runCatching {
            // Because runCatching is inline, this return leaves show directly, so a missing view
            // yields false without logging.
            val view = bannerView ?: return false
            // A first show with a null request counts as the same request, since showRequest
            // starts null.
            val sameRequest = request == showRequest
            showRequest = request
            // The container is identified by viewId; sameRequest and logDebug are passed through
            // as inputs to the attach helper.
            attachMrec(activity, viewId, view, request, sameRequest, ::logDebug)
            true
        }.onFailure { t ->
            logError("show ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    /** Hides the view (the engine's hide). */
    override fun hide(): Boolean {
        return runCatching {
            // With no view this does nothing and still returns true; the view is kept, so show
            // still finds it.
            bannerView?.visibility = View.GONE
            true
        }.onFailure { t ->
            logError("hide ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    override fun destroy(): Boolean {
        return runCatching {
            bannerView?.let {
                it.setBannerListener(null)
                listenerRegistry.removeListener(this)
                // The listener and registry entry are detached before the SDK view is destroyed,
                // so the adapter stops receiving its callbacks.
                it.destroy()
                this.bannerView = null
                // Looks up the container by viewId and removes it from its own parent; if none was
                // attached the lookup is null and nothing happens.
                activity.findViewById<android.view.ViewGroup?>(viewId)?.let { c -> (c.parent as? android.view.ViewGroup)?.removeView(c) }
            }
            true
        }.onFailure { t ->
            logError("destroy ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        notifyAdLoaded(AdInfoWrapper(engineId, AdType.MRec, adInfo))
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        notifyAdClicked(AdInfoWrapper(engineId, AdType.MRec, adInfo))
    }

    /**
     * Collapse and expand are forwarded the same way as the other callbacks.
     */
    override fun onAdCollapsed(adInfo: LevelPlayAdInfo) = notifyAdCollapsed(AdInfoWrapper(engineId, AdType.MRec, adInfo))

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdInfoWrapper(engineId, AdType.MRec, adInfo))
    }

    override fun onAdExpanded(adInfo: LevelPlayAdInfo) =
        notifyAdExpanded(AdInfoWrapper(engineId, AdType.MRec, adInfo))

    override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
        notifyDisplayFailed(AdInfoWrapper(engineId, AdType.MRec, adInfo), ErrorWrapper(error))
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Unlike the full-screen adapters, the ad unit id here is the adapter's own, not the one
        // carried by the error.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId = engineId,
                adPlatform = adPlatform,
                adType = AdType.MRec,
                adUnitId = adUnitId,
                error = ErrorWrapper(error),
                context = null
            )
        )
    }

    override fun onImpressionSuccess(data: ImpressionData?) {
        // Null impression data is dropped.
        data ?: return
        notifyAdRevenuePaid(ImpressionEvent(engineId, adType, data))
    }

}
