package app.ads.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import ad.strategy.AdapterConflictChecker
import app.banner.BaseBannerAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import ads.interstitial.InterstitialAd2
import ads.rewarded.RewardedAdBase
import ads.unit.MRecAd
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.core.getOrPutFor
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.IronSourceAdapterConflictException
import guru.ads.fusion.utils.log.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Handles the initialization and management of IRONSOURCE Ad SDK.
 */
internal class IronSourceSdk(private val context: Context) : AdProvider() {

	/**
	 * These caches are shared by all IronSourceSdk instances and keyed by buildCacheKey(), so a
	 * repeated key returns the first object created for it (for banners and MRecs, with the same
	 * activity).
	 */
	companion object{

		private var instance: IronSourceSdk? = null

		private val interstitialCache = HashMap<String, InterstitialAdapter>()

		private val rewardedCache = HashMap<String, RewardedAdapter>()

		private val bannerCache = HashMap<String, IronSourceBannerAd>()

		private val nativeCache = HashMap<String, MrecAdapter>()

		private val bannerActivities = HashMap<String, WeakReference<Activity>>()

		private val nativeActivities = HashMap<String, WeakReference<Activity>>()

		/**
		 * Activity lifecycle callbacks that forward onPause and onResume to IRONSOURCE.
		 */
		private val lifecycleCallbacks = IronSourceLifecycleCallbacks()

		private val impressionRegistrar = ImpressionListenerRegistry()

		/**
		 * Runs when IronSourceSdk is first loaded, so the registry is added to IronSource once per
		 * process.
		 */
		init {
			IronSource.addImpressionDataListener(impressionRegistrar)
		}

	}

	/**
	 * Only pause and resume are forwarded, and the other lifecycle events are ignored.
	 */
	private class IronSourceLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
		override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		}

		override fun onActivityDestroyed(activity: Activity) {
		}

		override fun onActivityStopped(activity: Activity) {
		}

		override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
		}

		override fun onActivityStarted(activity: Activity) {
		}

		override fun onActivityPaused(activity: Activity) {
			// Pause IronSource when the activity is paused
			IronSource.onPause(activity)
		}

		override fun onActivityResumed(activity: Activity) {
			// Resume IronSource when the activity is resumed
			IronSource.onResume(activity)
		}
	}

	override val adPlatform: AdPlatform = AdPlatform.IronSource

	private val initialized = AtomicBoolean(false)

	/** Whether LevelPlay has reported a successful start. */
	@Volatile
	var started = false

	override fun initialize(adsProfile: AdsProfile, onCompleted: (AdProvider, Boolean) -> Unit) {
		fun failure() {
			onCompleted(this@IronSourceSdk, false)
		}

		try {
			// This check runs before the initialized flag is set, so a conflict leaves a later
			// call free to retry.
			AdapterConflictChecker.checkConflicts(adsProfile.adPlatforms)
		} catch (e: IronSourceAdapterConflictException) {
			Logger.error("IronSourceAdsSdk","ironsource adapter conflict!", e)

			failure()
			return
		}

		// Only initialize once.
		if (!initialized.compareAndSet(false, true)) {
			// A duplicate call reports whether the first one started the SDK.
			Logger.warn("IronSourceAdsSdk","call already initialized! ignore!")
			onCompleted(this, started)

			return
		}

		// Ensure adKey is not blank before proceeding with the initialization.
		if (!adsProfile.ironSourceAppKey.isNullOrBlank()) {
			// Register the lifecycle callbacks to handle the onPause/onResume events for IRONSOURCE.
			context.applicationContext.let { appContext ->
				if (appContext is Application) {
					// Registered only when the application context is an Application; otherwise
					// pause and resume are not forwarded.
					appContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)
				}
			}

			if (adsProfile.debugMode) {
				IronSource.setAdaptersDebug(true)
				IntegrationHelper.validateIntegration(context)
				IronSource.setMetaData("is_test_suite", "enable");
			}

			val builder = LevelPlayInitRequest.Builder(adsProfile.ironSourceAppKey)
			// An empty userId leaves the request without one.
			// Gson leaves a user_id absent from the profile JSON null.
			val userId: String? = adsProfile.userId
			if (!userId.isNullOrEmpty()) {
				builder.withUserId(userId)
				Logger.debug("IronSourceAdsSdk", "set userId ${adsProfile.userId} success")
			} else {
				Logger.debug("IronSourceAdsSdk", "userId is null")
			}
			val initRequest = builder.build()

			// Shared with the callback so that onCompleted is reported at most once, whichever
			// outcome arrives first.
			val completed = Ref.BooleanRef()

			LevelPlay.init(context, initRequest, LevelPlayInitCallback(this, onCompleted = onCompleted , completed = completed))
		} else {
			Logger.warn("IronSourceAdsSdk","ironSourceAppKey isNullOrBlank")

			// The initialized flag stays set here, so later calls are ignored even with a valid
			// key.
			failure()
		}
	}

	override fun createBanner(activity: Activity, adConfig: AdConfig): BaseBannerAd? {
		// A cached banner is reused only for the activity it was created with.
		return bannerCache.getOrPutFor(activity, bannerActivities, adConfig.buildCacheKey()) {
			IronSourceBannerAd(activity, adConfig, impressionRegistrar)
		}
	}

	override fun createInterstitial(adConfig: AdConfig): InterstitialAd2 {
		return interstitialCache.getOrPut(adConfig.buildCacheKey()) {
			InterstitialAdapter(context, adConfig, impressionRegistrar)
		}
	}

	override fun createMRec(activity: Activity, adConfig: AdConfig): MRecAd? {
		return nativeCache.getOrPutFor(activity, nativeActivities, adConfig.buildCacheKey()) {
			MrecAdapter(activity, adConfig, impressionRegistrar)
		}
	}

	override fun createRewarded(adConfig: AdConfig): RewardedAdBase {
		// Built from context, not an Activity, and stored in rewardedCache.
		return rewardedCache.getOrPut(adConfig.buildCacheKey()) {
			RewardedAdapter(context, adConfig, impressionRegistrar)
		}
	}
}
