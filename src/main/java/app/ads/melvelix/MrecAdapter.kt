package app.ads.melvelix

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
import guru.ads.fusion.core.AdConfig2
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Unlike the full-screen adapters, the banner view is created in show, not load.
 */
internal class MrecAdapter(
    private val activity: Activity,
    adConfig: AdConfig2,
    private val listenerRegistry: ImpressionListenerRegistry,
) : MRecAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource),
    LevelPlayBannerAdViewListener,
    ImpressionDataListener {
    /**
     * Set by show. Until then load makes no SDK call and still returns true.
     */
    private var bannerView: LevelPlayBannerAdView? = null
    /**
     * width and height start at 0 and are never assigned in this class.
     */
    override var width = 0F
    override var height = 0F
    /**
     * Generated once per adapter, so every view built by show shares this id.
     */
    override val viewId: Int = View.generateViewId()
    override var label: String = ""

    override fun load(): Boolean {
        return runCatching {
            bannerView?.loadAd()
            true
        }.onFailure { t ->
            logError("load ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    override fun show(showRequest: MRecShowRequest?): Boolean {
        return runCatching {
            // Each show builds a new view and adds another registry entry. Any earlier view is not
            // destroyed here.
            bannerView = LevelPlayBannerAdView(activity, adUnitId, getAdFormat()).also {
                // Full parent width, with height wrapped to the ad content.
                it.setLayoutParams(
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                    )
                )

                // The listener and registry entry are attached before loadAd, so the first load's
                // callbacks are delivered.
                it.setBannerListener(this)
                listenerRegistry.addListener(adUnitId, this)
                it.loadAd()
            }
            true
        }.onFailure { t ->
            logError("show ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }


    /**
     * Only visibility changes. The view, its listener and the registry entry stay until destroy.
     */
    override fun hide(): Boolean {
        return runCatching {
            bannerView?.visibility = View.GONE
            true
        }.onFailure { t ->
            logError("hide ULP Mrec ad failed", t)
        }.getOrDefault(false)
    }

    override fun destroy(): Boolean {
        return runCatching {
            // The listener is detached before the view is destroyed, so no callback reaches this
            // adapter during teardown.
            bannerView?.let {
                it.setBannerListener(null)
                listenerRegistry.removeListener(this)
                it.destroy()
                this.bannerView = null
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
        // Unlike the full-screen adapters, this reports the configured ad unit id, not one from
        // the error.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId = engineId,
                adPlatform = adPlatform,
                adType = AdType.MRec,
                adUnitName = adUnitId,
                error = ErrorWrapper(error)
            )
        )
    }

    override fun onImpressionSuccess(data: ImpressionData?) {
        data ?: return
        notifyAdImpression(ImpressionEvent(engineId, adType, data))
    }

}
