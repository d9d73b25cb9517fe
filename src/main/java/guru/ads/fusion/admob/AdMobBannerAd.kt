/*
 * Wraps one AdMob AdView as a banner for the shared banner base class, turning the SDK's listener
 * callbacks into the base class's notify calls. load tears down any earlier view, builds a fresh
 * AdView under the same viewId, wires the listener and the paid-event handler, and starts the
 * request. The result arrives later through AdMobBannerListener, which reports it and pauses the
 * view until it is shown. show and updateOrientation hand off to attach and BannerStateUpdate,
 * while hide and destroy pause or tear down whatever view bannerView holds. currentRequest is read
 * each time an event fires, so each event reports the placement current at that moment.
 */
package guru.ads.fusion.admob

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.banner.BannerShowRequest
import app.banner.BaseBannerAd
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * AdMob banner backed by one AdView. Each call to load replaces bannerView with a fresh view
 * that reuses viewId.
 */
class AdMobBannerAd(
    val activity: Activity,
    val adConfig: AdConfig
) : BaseBannerAd(
    engineId = adConfig.engineId,
    adUnitId = adConfig.adUnitId,
    adPlatform = AdPlatform.AdMob
) {

    // View id assigned to the banner
    val viewId = View.generateViewId()

    /**
     * The current AdView. It is null before the first load and after destroy, and each load
     * replaces it, so callbacks reach the newest view through this field.
     */
    var bannerView: AdView? = null
    var orientation = 0
    /**
     * Only read here, when an event fires, to fill in placement. Events carry the request in place
     * at that time, not the one in place at load.
     */
    var currentRequest: BannerShowRequest? = null

    /**
     * AdMob banner listener implementation
     */
    class AdMobBannerListener(
        private val ad: AdMobBannerAd,
        private val view: AdView
    ) : AdListener() {

        override fun onAdLoaded() {
            ad.logDebug("Banner ad loaded successfully")
            // The response info comes from the listener's own view. The pause that follows goes
            // through ad.bannerView, which load has already pointed at this same view.
            ad.notifyAdLoaded(
                AdMobAdResponse(
                    engineId = ad.engineId,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    responseInfo = view.responseInfo,
                    placement = ad.currentRequest?.placement
                )
            )

            // Keep the banner paused until it is shown
            ad.bannerView?.pause()
        }

        /**
         * bannerView is left as it is; a later load builds a new view.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            ad.logError("Banner ad failed to load: ${error.message}", null)
            // A failure carries no placement and no context, unlike the other banner events.
            ad.notifyLoadFailed(
                LoadFailedInfo(
                    engineId = ad.engineId,
                    adPlatform = AdPlatform.AdMob,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    error = AdMobError(error),
                    context = null
                )
            )
        }

        override fun onAdImpression() {
            ad.logDebug("Banner ad impression recorded")
            // An SDK impression is reported to the base class as the ad being displayed.
            ad.notifyAdDisplayed(
                AdMobAdResponse(
                    engineId = ad.engineId,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    responseInfo = view.responseInfo,
                    placement = ad.currentRequest?.placement
                )
            )
        }

        override fun onAdOpened() {
            ad.logDebug("Banner ad opened")
            // An opened ad is reported as expanded and its close as collapsed, so the two
            // notifications come in pairs.
            ad.notifyAdExpanded(
                AdMobAdResponse(
                    engineId = ad.engineId,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    responseInfo = view.responseInfo,
                    placement = ad.currentRequest?.placement
                )
            )
        }

        override fun onAdClicked() {
            ad.logDebug("Banner ad clicked")
            ad.notifyAdClicked(
                AdMobAdResponse(
                    engineId = ad.engineId,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    responseInfo = view.responseInfo,
                    placement = ad.currentRequest?.placement
                )
            )
        }

        override fun onAdClosed() {
            ad.logDebug("Banner ad closed")
            ad.notifyAdCollapsed(
                AdMobAdResponse(
                    engineId = ad.engineId,
                    adType = AdType.Banner,
                    adUnitId = ad.adConfig.adUnitId,
                    responseInfo = view.responseInfo,
                    placement = ad.currentRequest?.placement
                )
            )
        }
    }

    /**
     * Destroy the banner ad
     */
    override fun destroy(): Boolean {
        return try {
            // The SDK view is released first, then the field is cleared. Any view still carrying
            // viewId is then removed from its parent, and any throwable turns into false.
            bannerView?.destroy()
            bannerView = null
            activity.findViewById<android.view.ViewGroup?>(viewId)?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
            true
        } catch (e: Throwable) {
            logError("destroy Admob Banner ad failed", e)
            false
        }
    }

    /**
     * Hides and pauses the banner. Returns true even when no view exists.
     */
    override fun hide(): Boolean {
        return try {
            // The view is made GONE and paused but stays attached. With no view this does nothing
            // and still returns true.
            bannerView?.apply {
                visibility = View.GONE
                pause()
            }
            true
        } catch (e: Throwable) {
            logError("hide Admob Banner ad failed", e)
            false
        }
    }

    override fun load(): Boolean {
        return try {
            // The old view leaves its layout before it is destroyed, so no released AdView stays
            // on screen.
            bannerView?.let { old ->
                (old.parent as? android.view.ViewGroup)?.removeView(old)
                old.destroy()
            }
            // The field is cleared first. If building the new view throws, bannerView stays null
            // and load returns false.
            bannerView = null
            val view = AdView(activity)
            view.id = viewId
            view.adUnitId = adConfig.adUnitId
            view.setAdSize(AdSize.BANNER)
            view.adListener = AdMobBannerListener(this, view)
            // Each paid event is reported with its AdValue and the placement current at that
            // moment.
            view.setOnPaidEventListener { adValue ->
                logDebug("Banner ad paid event: ${adValue.valueMicros}")
                notifyAdRevenuePaid(
                    AdMobAdResponse(engineId, AdType.Banner, adConfig.adUnitId, view.responseInfo, adValue, currentRequest?.placement)
                )
            }
            // The field is set before loadAd, so the listener's later pause acts on this view.
            bannerView = view
            // true only means the request was sent. The outcome comes later through the listener.
            view.loadAd(AdRequest.Builder().build())
            true
        } catch (e: Throwable) {
            logError("load Admob Banner ad failed", e)
            false
        }
    }

    /**
     * show returns whatever attach returns, and an exception becomes false.
     */
    override fun show(request: BannerShowRequest?): Boolean {
        return try {
            attach(request)
        } catch (e: Throwable) {
            logError("show Admob Banner ad failed", e)
            false
        }
    }

    /** A new orientation re-attaches a shown banner (BannerStateUpdate). */
    override fun updateOrientation(orientation: Int): Boolean {
        return try {
            // Any throwable from BannerStateUpdate becomes false.
            BannerStateUpdate(this, orientation).invoke()
        } catch (e: Throwable) {
            logError("update orientation of Admob Banner ad failed", e)
            false
        }
    }
}
