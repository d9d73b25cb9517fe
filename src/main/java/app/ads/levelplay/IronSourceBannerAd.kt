/*
 * Adapts a LevelPlay banner view to the BaseBannerAd contract and relays its events. load creates
 * the view once, hooks it up as banner listener and as impression listener for adUnitId, and then
 * requests an ad. show needs that view, places it in the container identified by viewId through
 * attachBanner, and resumes auto-refresh. hide and destroy reverse those steps. updateOrientation
 * hands over to BannerDetachTask, which reads orientation, viewId, bannerView and currentRequest,
 * and may call show again. Each SDK callback is wrapped and forwarded to the matching notify
 * method.
 */
package app.ads.levelplay

import android.app.Activity
import android.view.View
import app.banner.BannerShowRequest
import app.banner.BaseBannerAd
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import com.applovin.sdk.AppLovinSdkUtils
import com.unity3d.mediation.LevelPlayAdSize
import guru.ads.fusion.admob.attachBanner
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Acts as both the banner view's event listener and an impression data listener, so revenue and
 * lifecycle events for this unit both reach BaseBannerAd.
 */
internal class IronSourceBannerAd(val activity: Activity, adConfig: AdConfig, private val impressionDataListenerRegistrar: ImpressionListenerRegistry) : BaseBannerAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource), LevelPlayBannerAdViewListener, ImpressionDataListener {

	/**
	 * Last orientation applied by BannerDetachTask.
	 */
	var orientation = 0

	/**
	 * Generated once per instance, so show, destroy and BannerDetachTask all find the same
	 * container by this id.
	 */
	val viewId = View.generateViewId()

	/**
	 * While this is null, destroy, load and hide skip the view call.
	 */
	var bannerView: LevelPlayBannerAdView? = null

	/**
	 * Holds the last request passed to show, so a repeated request can be spotted and
	 * BannerDetachTask can replay it after a rotation.
	 */
	var currentRequest: BannerShowRequest? = null

	override fun onAdClicked(adInfo: LevelPlayAdInfo) {
		notifyAdClicked(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
		notifyAdCollapsed(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
		notifyDisplayFailed(AdInfoWrapper(engineId, AdType.Banner, adInfo), ErrorWrapper(error))
	}

	override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
		notifyAdDisplayed(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
		notifyAdExpanded(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
		logDebug("left application: ${adInfo.adUnitId}")
	}

	override fun onAdLoadFailed(error: LevelPlayAdError) {
		// Load failures carry no LevelPlayAdInfo, so the unit id comes from the error, with an
		// empty string when the error has none.
		notifyLoadFailed(LoadFailedInfo(engineId, AdPlatform.IronSource, AdType.Banner, error.adUnitId ?: "", ErrorWrapper(error), null))
	}

	override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
		notifyAdLoaded(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	/**
	 * Nulling bannerView means a later load builds a fresh view and a later show fails until then;
	 * the container is also detached from its parent.
	 */
	override fun destroy(): Boolean {
		return safeCall("destroy ULP Banner failed") {
			bannerView?.destroy()
			bannerView = null
			impressionDataListenerRegistrar.removeListener(this)
			activity.findViewById<android.view.ViewGroup?>(viewId)?.let { (it.parent as? android.view.ViewGroup)?.removeView(it) }
		}
	}

	override fun load(): Boolean {
		// Loads into the banner view, made on the first load with its listener; hide below
		// stops auto refresh.
		return safeCall("load ULP Banner failed") {
			val view = bannerView ?: LevelPlayBannerAdView(activity, adUnitId, LevelPlayAdSize.BANNER).also {
				it.setBannerListener(this)
				// Any earlier registration of this object is dropped before it is added again
				// under adUnitId.
				impressionDataListenerRegistrar.removeListener(this)
				impressionDataListenerRegistrar.addListener(adUnitId, this)
				bannerView = it
			}
			// Runs on every load, including when the view already exists.
			view.loadAd()
		}
	}

	override fun hide(): Boolean {
		return safeCall("hide ULP Banner failed") {
			bannerView?.stopAutoRefresh()
			bannerView?.visibility = View.GONE
		}
	}

	override fun onImpressionSuccess(impressionData: ImpressionData?) {
		// Null impression data is ignored and reports no revenue.
		impressionData ?: return

		notifyAdRevenuePaid(ImpressionEvent(engineId, adType, impressionData))
	}

	override fun updateOrientation(orientation: Int): Boolean {
		// Runs the detach synchronously; anything it throws is turned into false by safeCall.
		return safeCall("update orientation of ULP Banner failed") { BannerDetachTask(this, orientation).invoke() }
	}

	override fun show(showRequest: BannerShowRequest?): Boolean {
		return safeCall("show ULP Banner failed") {
			// The throw is caught by safeCall, so show before load returns false instead of
			// crashing.
			val view = bannerView ?: throw IllegalStateException("not loaded")
			// Compared before currentRequest is overwritten, so attachBanner learns whether this
			// request repeats the previous one.
			val sameRequest = showRequest == currentRequest
			currentRequest = showRequest
			// 90dp high on tablets and 50dp otherwise. Auto-refresh resumes whether the container is
			// freshly attached or reused.
			val height = AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)
			attachBanner(activity, viewId, view, showRequest, sameRequest, height, ::logWarning)
			view.resumeAutoRefresh()
		}
	}

	/** Runs the call; false when it throws, which is logged with the message. */
	private fun safeCall(message: String, block: () -> Unit): Boolean = try {
		block()
		true
	} catch (e: Throwable) {
		logError(message, e)
		false
	}
}
