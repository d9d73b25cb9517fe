package app.ads.melvelix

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
import guru.ads.fusion.admob.BannerShowTask
import guru.ads.fusion.core.AdConfig2
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import report.AdEventReporter

internal class IronSourceBannerAd(val activity: Activity, adConfig: AdConfig2, private val impressionDataListenerRegistrar: ImpressionListenerRegistry) : BaseBannerAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource), LevelPlayBannerAdViewListener, ImpressionDataListener {

	/**
	 * Last index applied by BannerDetachTask.
	 */
	var visibility = 0

	/**
	 * Id of the container view that BannerDetachTask looks up and removes.
	 */
	val viewId = View.generateViewId()

	/**
	 * While this is null, destroy, isLoaded and isShowing skip the view call.
	 */
	var bannerView: LevelPlayBannerAdView? = null

	var currentAd: BannerShowRequest? = null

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
		AdEventReporter.reportLeftApplication(this, adInfo)
	}

	override fun onAdLoadFailed(error: LevelPlayAdError) {
		// A load failure may lack an ad unit id, and an empty string is reported in that case.
		notifyLoadFailed(LoadFailedInfo(engineId, AdPlatform.IronSource, AdType.Banner, error.adUnitId ?: "", ErrorWrapper(error), null))
	}

	override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
		notifyAdLoaded(AdInfoWrapper(engineId, AdType.Banner, adInfo))
	}

	override fun destroy(): Boolean {
		return safeCall("destroy ULP Banner failed") { bannerView?.destroy() }
	}

	override fun isLoaded(): Boolean {
		// Calls loadAd on the view, and isShowing below stops auto refresh.
		return safeCall("load ULP Banner failed") { bannerView?.loadAd() }
	}

	override fun isShowing(): Boolean {
		return safeCall("hide ULP Banner failed") { bannerView?.stopAutoRefresh() }
	}

	override fun onImpressionSuccess(impressionData: ImpressionData?) {
		// Null impression data is dropped without notifying.
		impressionData ?: return

		notifyAdImpression(ImpressionDataWrapper(engineId, adType, impressionData))
	}

	override fun setRefreshInterval(v: Int): Boolean {
		// v is handed to BannerDetachTask as its index.
		return safeCall("load ULP Banner failed", BannerDetachTask(this, v))
	}

	override fun show(showRequest: BannerShowRequest?): Boolean {
		return safeCall("show ULP Banner failed", BannerShowTask(2, this, showRequest))
	}
}
