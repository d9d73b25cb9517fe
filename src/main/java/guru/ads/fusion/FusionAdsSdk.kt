/*
 * Starts the app's ad providers once: initialize builds one provider for each readable platform of
 * the profile, hands each the same SdkInitListener with the set of platforms and the start time,
 * and routes EventBus analytics events to the app's listener. initialized guards against a second
 * run and is reset if setup throws, so a later call can try again. getInstance keeps one SDK per
 * application context.
 */
package guru.ads.fusion

import ad.strategy.AnalyticsListener
import ad.strategy.EventBus
import ad.strategy.EventListener
import ad.strategy.Uid2Settings
import android.content.Context
import android.os.SystemClock
import ads.mock.MockAdsProvider
import app.ads.pangle.PangleAdsSdk
import app.ads.levelplay.IronSourceSdk
import guru.ads.fusion.admob.GuruAdMobAdsSdk
import guru.ads.fusion.clientbidding.FusionBiddingAdsSdk
import guru.ads.fusion.max.MaxAdsSdkAdapter
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.StrategyManager
import guru.ads.fusion.utils.log.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The fusion ads SDK of the app: one provider per platform of the ads profile, started together;
 * the ones that start join the engine manager, and onInitialized runs once every one has answered.
 */
class FusionAdsSdk private constructor(val appContext: Context) {
    val initialized = AtomicBoolean(false)
    val engineManager = StrategyManager(appContext)
    var isDebug = false
        private set
    private var analytics: EventListener? = null

    fun initialize(adsProfile: AdsProfile, analyticsListener: AnalyticsListener, onInitialized: () -> Unit) {
        // Only the first caller proceeds; concurrent or later calls log a warning and return
        // without calling onInitialized.
        if (!initialized.compareAndSet(false, true)) {
            Logger.warn(TAG, "already initialized")
            return
        }
        try {
            isDebug = adsProfile.debugMode
            if (Logger.logger == null) {
                Logger.logger = java.util.logging.Logger.getLogger("FusionAds")
            }
            // The SDK's analytics events (EventBus) go to the app's listener.
            analytics?.let { EventBus.unregister(it) }
            analytics = EventListener { name, map -> analyticsListener.trackEvent(name, map) }.also { EventBus.register(it) }
            adsProfile.uid2Token?.takeIf { it.isNotEmpty() }?.let { Uid2Settings.token = it }
            // Gson leaves platforms it can't read as null entries.
            val platforms = adsProfile.adPlatforms.filterNotNull()
            // Platforms with no provider are logged and dropped rather than failing the run.
            val providers = platforms.mapNotNull { platform ->
                createProvider(platform).also {
                    if (it == null) Logger.warn(TAG, "no provider for platform $platform")
                }
            }
            // This exception reaches the catch below, which clears initialized before rethrowing.
            if (providers.isEmpty()) {
                throw IllegalArgumentException("no supported ad platform in $platforms")
            }
            // The listener gets the platforms as a set, so a platform listed twice counts once,
            // along with the start time from elapsedRealtime.
            val listener = SdkInitListener(
                this,
                HashSet(providers.map { it.adPlatform }),
                onInitialized,
                SystemClock.elapsedRealtime()
            )
            // A provider that throws here also resets initialized, and the exception is rethrown.
            providers.forEach { it.initialize(adsProfile, listener) }
        } catch (e: Exception) {
            initialized.set(false)
            throw e
        }
    }

    private fun createProvider(platform: AdPlatform): AdProvider? = when (platform) {
        // The Mock, AdMob and FusionBidding providers are also published as their class's
        // instance.
        AdPlatform.Mock -> MockAdsProvider().also { MockAdsProvider.instance = it }
        AdPlatform.Pangle -> PangleAdsSdk(appContext)
        AdPlatform.AdMob -> GuruAdMobAdsSdk(appContext).also { GuruAdMobAdsSdk.instance = it }
        AdPlatform.MAX -> MaxAdsSdkAdapter(appContext)
        AdPlatform.IronSource -> IronSourceSdk(appContext)
        AdPlatform.FusionBidding -> FusionBiddingAdsSdk(appContext).also { FusionBiddingAdsSdk.instance = it }
        else -> null
    }

    companion object {
        private const val TAG = "FusionAdsSdk"

        @Volatile
        private var instance: FusionAdsSdk? = null

        /** One SDK for the application. */
        @JvmStatic
        fun getInstance(context: Context): FusionAdsSdk = synchronized(this) {
            // A call with a different application context replaces the held SDK with a new one.
            instance?.takeIf { it.appContext === context.applicationContext }
                ?: FusionAdsSdk(context.applicationContext).also { instance = it }
        }
    }
}
