package guru.ads.fusion.max

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.banner.BannerShowRequest
import app.banner.BaseBannerAd
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.admob.attachBanner

class MaxBannerAdapter(
    val activity: Activity, val adConfig: AdConfig
) : BaseBannerAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX), MaxAdViewAdListener, MaxAdRevenueListener {

    val viewId = View.generateViewId()
    var orientation = 0
    private var statusText = ""

    var showRequest: BannerShowRequest? = null

    var bannerView: MaxAdView? = null

    /** The creative of the latest load, reported as displayed when the banner is shown. */
    private var loadedAd: MaxAd? = null

    /**
     * Loads a creative into the banner view, made on the first load: adaptive height across the
     * width, auto-refresh paused until the banner is shown.
     */
    override fun load(): Boolean {
        try {
            val view = bannerView ?: MaxAdView(adUnitId, activity).apply {
                setListener(this@MaxBannerAdapter)
                setRevenueListener(this@MaxBannerAdapter)
                // Adaptive height is in dp and must be converted for layout params. For example,
                // 50 dp at density 2.0 gives 100 px.
                val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, heightDp))
                setPadding(0, 0, 0, 0)
                setExtraParameter("disable_initial_precache", "true")
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                stopAutoRefresh()
                bannerView = this
            }
            view.loadAd()
            return true
        } catch (e: Throwable) {
            logError("load MAX banner ad failed", e)
        }
        return false
    }

    /**
     * Attaches the loaded banner view to the activity by the request's position and offset, and
     * resumes its auto-refresh. False while nothing has been loaded.
     */
    override fun show(showRequest: BannerShowRequest?): Boolean {
        try {
            val view = bannerView ?: return false
            val sameRequest = showRequest == this.showRequest
            this.showRequest = showRequest
            attachBanner(activity, viewId, view, showRequest, sameRequest, view.layoutParams.height, ::logWarning)
            view.startAutoRefresh()
            loadedAd?.let { notifyAdDisplayed(MaxAdData(engineId, AdType.Banner, it)) }
            return true
        } catch (e: Throwable) {
            logError("show MAX banner ad failed", e)
        }
        return false
    }

    /** Hides the banner and stops its refresh (the engine's hide). */
    override fun hide(): Boolean {
        try {
            // Same order as in OrientationUpdateTask: set the parameter, then stop refresh, then
            // hide.
            bannerView?.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            bannerView?.stopAutoRefresh()
            bannerView?.visibility = View.GONE
            return true
        } catch (e: Throwable) {
            logError("hide MAX banner ad failed", e)
        }
        return false
    }

    override fun destroy(): Boolean {
        try {
            bannerView?.destroy()
            activity.findViewById<ViewGroup?>(viewId)?.let { (it.parent as? ViewGroup)?.removeView(it) }
            // Cleared so load and hide become no-ops. updateOrientation after this fails and
            // returns false.
            bannerView = null
            return true
        } catch (e: Throwable) {
            logError("destroy MAX banner ad failed", e)
        }
        return false
    }

    /** A new orientation re-attaches a shown banner (the engine's orientation update). */
    override fun updateOrientation(orientation: Int): Boolean {
        try {
            OrientationUpdateTask(this, orientation).invoke()
            return true
        } catch (e: Throwable) {
            logError("updateOrientation MAX banner ad failed", e)
        }
        return false
    }

    class AmazonBannerLoadCallback(
        private val bannerAd: MaxBannerAdapter,
        startTime: Long
    ) : DTBAdCallback {
        /**
         * Both outcomes pass the Amazon result to the MAX view as a local extra parameter and then
         * load. A failed bid does not block the MAX load.
         */
        override fun onFailure(adError: AdError) {
            bannerAd.logDebug("Amazon:Oops banner ad load has failed: " + adError.message)
            //Amazon加载失败后仍继续加载MAX广告
            bannerAd.bannerView?.let {
                it.setLocalExtraParameter("amazon_ad_error", adError)
                it.loadAd()
            }

            SystemClock.elapsedRealtime()
        }

        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
            bannerAd.logDebug("Amazon BannerAd load success")

            bannerAd.bannerView?.let {
                it.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                it.loadAd()
            }

            SystemClock.elapsedRealtime()
        }
    }

    // MaxAdViewAdListener start
    override fun onAdLoaded(ad: MaxAd) {
        // Banner ad is ready to be displayed
        loadedAd = ad
        notifyAdLoaded(MaxAdData(engineId, AdType.Banner, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Banner ad failed to load
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                adPlatform,
                AdType.Banner,
                adUnitId,
                MaxFusionError(error),
                null
            )
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Banner ad is displayed
        notifyAdDisplayed(MaxAdData(engineId, AdType.Banner, ad))
    }

    override fun onAdHidden(ad: MaxAd) {
        // Banner ad is hidden
        notifyAdHidden(MaxAdData(engineId, AdType.Banner, ad))
    }

    override fun onAdClicked(ad: MaxAd) {
        // Banner ad is clicked on
        notifyAdClicked(MaxAdData(engineId, AdType.Banner, ad))
    }

    override fun onAdExpanded(ad: MaxAd) {
        // Banner ad was expanded, e.g. due to user clicking an MRAID expandable creative.
        notifyAdExpanded(MaxAdData(engineId, AdType.Banner, ad))
    }

    override fun onAdCollapsed(ad: MaxAd) {
        // Banner ad was collapsed, e.g. due to player minimizing a MRAID expanded ad.
        notifyAdCollapsed(MaxAdData(engineId, AdType.Banner, ad))
    }
    // MaxAdViewAdListener end

    // MaxAdRevenueListener start
    override fun onAdRevenuePaid(ad: MaxAd) {
        // Ad revenue paid. Use this callback to track user revenue.
        notifyAdRevenuePaid(MaxAdData(engineId, AdType.Banner, ad))
    }
    // MaxAdRevenueListener end

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        notifyDisplayFailed(
            MaxAdData(engineId, AdType.Banner, ad), MaxFusionError(error)
        )
    }
}
