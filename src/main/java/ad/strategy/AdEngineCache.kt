/*
 * Builds ad engines from AdEngineConfig entries and caches them by ad format, so repeated requests
 * for the same config get back one engine. Each getter looks up its SparseArray by the config's
 * hash. On a miss it turns the untyped config into a typed one through Gson, picks the platform
 * SDK through the StrategyManager, wraps the SDK's ad in an engine, attaches the config and stores
 * the engine. When creation fails the getter returns null and stores nothing, so a later call
 * tries again. clearEngines empties the banner, MREC, interstitial and rewarded caches, and can
 * tear those engines down first.
 */
package ad.strategy

import android.app.Activity
import android.util.SparseArray
import ads.banner.BannerAdBase
import ads.banner.BannerAdImpl
import app.ads.state.FusionAdStateMachine
import app.ads.state.RewardedStrategy
import ads.fullscreen.FullscreenAdSession
import ads.fullscreen.InterstitialAd2 as InterstitialAdEngine
import ads.state.AdStateBase
import ads.state.MrecStateMachine
import guru.ads.strategy.FullscreenNativeAdEngine
import guru.ads.strategy.NativeAdStrategy
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdEngineConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.DefaultBannerConfig
import guru.ads.fusion.engine.DefaultFullscreenNativeConfig
import guru.ads.fusion.engine.DefaultInterstitialConfig
import guru.ads.fusion.engine.DefaultMRecConfig
import guru.ads.fusion.engine.DefaultRewardedConfig
import guru.ads.fusion.engine.MabInterstitialConfig
import guru.ads.fusion.engine.MabRewardedConfig
import guru.ads.fusion.engine.StrategyManager
import guru.ads.fusion.engine.mab.interstitial.MabInterstitialEngine
import guru.ads.fusion.engine.mab.rewarded.MabRewardedEngine
import guru.ads.fusion.utils.log.Logger

/**
 * engineManager supplies the platform SDK lookup and the application context, and is handed to
 * each banner engine; the config attachment and error logging go through StrategyManager's
 * companion functions instead.
 */
class AdEngineCache(val engineManager: StrategyManager) {
    /**
     * Each map is keyed by AdEngineConfig.hashCode() and only ever receives non-null engines;
     * clearEngines empties the first four, and no method here removes entries from
     * fullscreenNativeEngines.
     */
    val bannerEngines = SparseArray<BannerAdBase>()
    val mrecEngines = SparseArray<AdStateBase>()
    val interstitialEngines = SparseArray<InterstitialAdEngine>()
    val rewardedEngines = SparseArray<RewardedStrategy>()
    val fullscreenNativeEngines = SparseArray<FullscreenNativeAdEngine>()

    /**
     * With alsoReset false the four maps are only emptied, and their engines get no teardown call
     * from here. With true, each initialized engine is torn down first and uninitialized ones are
     * simply dropped.
     */
    fun clearEngines(alsoReset: Boolean) {
        if (alsoReset) {
            // Walking by index with valueAt visits every stored engine whatever its key, and the
            // maps are not changed until all four loops have finished.
            for (i in 0 until bannerEngines.size()) {
                bannerEngines.valueAt(i).let {
                    if (it.isInitialized) {
                        // The banner is released from its manager before it is destroyed, so the
                        // manager no longer holds it once destroy runs.
                        it.awareRegistry.unregister(it)
                        it.destroy()
                    }
                }
            }
            for (i in 0 until mrecEngines.size()) {
                mrecEngines.valueAt(i).let {
                    if (it.isInitialized) {
                        it.destroy()
                    }
                }
            }
            for (i in 0 until interstitialEngines.size()) {
                interstitialEngines.valueAt(i).let {
                    if (it.isInitialized) {
                        // Interstitial engines are reset here, while banner, MREC and rewarded
                        // engines are destroyed.
                        it.reset()
                    }
                }
            }
            for (i in 0 until rewardedEngines.size()) {
                rewardedEngines.valueAt(i).let {
                    if (it.isInitialized) {
                        it.destroy()
                    }
                }
            }
        }
        // Fullscreen native engines are kept across clears.
        bannerEngines.clear()
        mrecEngines.clear()
        interstitialEngines.clear()
        rewardedEngines.clear()
    }

    fun getBannerAdEngine(activity: Activity, adEngineConfig: AdEngineConfig): BannerAdBase? {
        // The key is the config's hashCode(), so any two configs with equal hashes map to the same
        // cached engine. The same key is also passed into AdConfig and the engine as its id.
        val key = adEngineConfig.hashCode()
        // On a hit the cached engine is returned as it is and the activity argument goes unused,
        // so the engine keeps whatever the creating call gave it.
        var strategy = bannerEngines[key]
        if (strategy == null) {
            Logger.debug("StrategyManager", "createBannerAdEngine: $key")
            // Only strategy 0 is built for banners; any other value logs an error and yields null.
            strategy = if (adEngineConfig.strategy == 0) {
                // The untyped config is written to a JSON tree and read back as
                // DefaultBannerConfig. A parse failure is logged and rethrown, so the caller gets
                // the exception and nothing is cached.
                val bannerConfig: DefaultBannerConfig = try {
                    val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                    GsonHolder.gson.fromJson(tree, DefaultBannerConfig::class.java)
                } catch (e: Exception) {
                    StrategyManager.logError("config parse error", e)
                    throw e
                }
                // The configured platform name is mapped with AdPlatform.fromName and then looked
                // up; if no SDK is registered for it, the error is only logged and engine stays
                // null.
                val sdk = engineManager.getFusionForPlatform(AdPlatform.fromName(bannerConfig.adPlatform))
                var engine: BannerAdImpl? = null
                if (sdk == null) {
                    StrategyManager.logError(
                        "createDefaultBannerAdEngine for " + bannerConfig.adPlatform + ", but sdk is null",
                        null
                    )
                } else {
                    val bannerAd = sdk.createBanner(
                        activity,
                        AdConfig(key, bannerConfig.adUnitId, bannerConfig.adAmazonSlotId)
                    )
                    if (bannerAd == null) {
                        StrategyManager.logError(
                            "createDefaultBannerAdEngine for " + bannerConfig.adPlatform +
                                ", but returned banner ad is null, maybe unsupported by this platform",
                            null
                        )
                    } else {
                        engine = BannerAdImpl(engineManager, engineManager.context, key, bannerAd)
                    }
                }
                if (engine != null) {
                    // The config is attached only to an engine that exists, and always before the
                    // engine enters the cache.
                    StrategyManager.attachConfig(engine, adEngineConfig)
                }
                engine
            } else {
                StrategyManager.logError(
                    "strategy " + adEngineConfig.strategy + " is not supported, no engine was created",
                    null
                )
                null
            }
            // Null results are not stored, so a config that fails is rebuilt and logged again on
            // every later call. For example, a config with strategy 2 logs "not supported" on each
            // request and never gets a cache entry.
            if (strategy != null) {
                bannerEngines.put(key, strategy)
            }
        }
        return strategy
    }

    fun getMRecAdEngine(activity: Activity, adEngineConfig: AdEngineConfig): AdStateBase? {
        // Same cache-then-create flow as the banner getter, keyed by the config hash. Unlike
        // BannerAdImpl, the MREC state machine gets the activity itself rather than the manager's
        // context.
        val key = adEngineConfig.hashCode()
        var strategy = mrecEngines[key]
        if (strategy == null) {
            Logger.debug("StrategyManager", "createMRecAdEngine: $key")
            strategy = if (adEngineConfig.strategy == 0) {
                val mrecConfig: DefaultMRecConfig = try {
                    val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                    GsonHolder.gson.fromJson(tree, DefaultMRecConfig::class.java)
                } catch (e: Exception) {
                    StrategyManager.logError("config parse error", e)
                    throw e
                }
                val sdk = engineManager.getFusionForPlatform(AdPlatform.fromName(mrecConfig.adPlatform))
                var engine: MrecStateMachine? = null
                if (sdk == null) {
                    StrategyManager.logError(
                        "createDefaultMRecAdEngine for " + mrecConfig.adPlatform + ", but sdk is null",
                        null
                    )
                } else {
                    val mrecAd = sdk.createMRec(
                        activity,
                        AdConfig(key, mrecConfig.adUnitId, mrecConfig.adAmazonSlotId)
                    )
                    // An SDK may return no MREC for a platform that lacks the format; that case is
                    // logged and leaves engine null.
                    if (mrecAd == null) {
                        StrategyManager.logError(
                            "createDefaultMRecAdEngine for " + mrecConfig.adPlatform +
                                ", but returned ad is null, maybe unsupported by this platform",
                            null
                        )
                    } else {
                        engine = MrecStateMachine(activity, key, mrecAd)
                    }
                }
                if (engine != null) {
                    StrategyManager.attachConfig(engine, adEngineConfig)
                }
                engine
            } else {
                StrategyManager.logError(
                    "strategy " + adEngineConfig.strategy + " is not supported, no engine was created",
                    null
                )
                null
            }
            if (strategy != null) {
                mrecEngines.put(key, strategy)
            }
        }
        return strategy
    }

    /**
     * No activity is taken, because interstitial engines are built with the manager's context.
     * Strategy 0 wraps one platform's ad, and strategy 1 builds a MAB engine that asks for ads by
     * platform itself.
     */
    fun getInterstitialAdEngine(adEngineConfig: AdEngineConfig): InterstitialAdEngine? {
        val key = adEngineConfig.hashCode()
        var strategy = interstitialEngines[key]
        if (strategy == null) {
            Logger.debug("StrategyManager", "createInterstitialAdEngine: $key, " + adEngineConfig.strategy)
            strategy = when (adEngineConfig.strategy) {
                0 -> {
                    val interstitialConfig: DefaultInterstitialConfig = try {
                        val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                        GsonHolder.gson.fromJson(tree, DefaultInterstitialConfig::class.java)
                    } catch (e: Exception) {
                        StrategyManager.logError("config parse error", e)
                        throw e
                    }
                    val sdk = engineManager.getFusionForPlatform(AdPlatform.fromName(interstitialConfig.adPlatform))
                    var engine: FullscreenAdSession? = null
                    if (sdk == null) {
                        StrategyManager.logError(
                            "createDefaultInterstitialAdEngine for " + interstitialConfig.adPlatform +
                                ", but sdk is null",
                            null
                        )
                    } else {
                        // Besides unit and slot ids, the floor price and provider settings go into
                        // AdConfig so that the SDK can check them before creating an ad.
                        val adConfig = AdConfig(
                            key,
                            interstitialConfig.adUnitId,
                            interstitialConfig.adAmazonSlotId,
                            requiredDefaultFloorPrice = interstitialConfig.requiredFloorPrice,
                            providerConfigKey = interstitialConfig.providerConfigKey,
                            providerConfig = interstitialConfig.providerConfig
                        )
                        // validateAdConfig returns a Result. On failure its exception is logged,
                        // no ad is created, and this branch yields null, so nothing is cached.
                        val result = sdk.validateAdConfig(AdType.Interstitial, adConfig)
                        if (result.isFailure) {
                            StrategyManager.logError(
                                "createDefaultInterstitialAdEngine but adConfig is invalid",
                                result.exceptionOrNull()
                            )
                        } else {
                            val interstitialAd = sdk.createInterstitial(adConfig)
                            engine = FullscreenAdSession(engineManager.context, key, interstitialAd)
                        }
                    }
                    if (engine != null) {
                        StrategyManager.attachConfig(engine, adEngineConfig)
                    }
                    engine
                }
                1 -> {
                    // faUnitId is read straight from the outer config and passed to the MAB engine
                    // as given, apart from the parsed MabInterstitialConfig.
                    val faUnitId = adEngineConfig.faUnitId
                    val mabConfig: MabInterstitialConfig = try {
                        val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                        GsonHolder.gson.fromJson(tree, MabInterstitialConfig::class.java)
                    } catch (e: Exception) {
                        StrategyManager.logError("config parse error", e)
                        throw e
                    }
                    // No SDK is looked up at this point. The lambda resolves the platform each
                    // time it is called and returns null when that platform has no SDK, so once
                    // its config parses this engine is always created and cached.
                    val engine = MabInterstitialEngine(
                        engineManager.context,
                        key,
                        faUnitId,
                        mabConfig
                    ) { platform, config -> engineManager.getFusionForPlatform(platform)?.createInterstitial(config) }
                    StrategyManager.attachConfig(engine, adEngineConfig)
                    engine
                }
                else -> {
                    StrategyManager.logError(
                        "strategy " + adEngineConfig.strategy + " is not supported, no engine was created",
                        null
                    )
                    null
                }
            }
            if (strategy != null) {
                interstitialEngines.put(key, strategy)
            }
        }
        return strategy
    }

    /**
     * Follows getInterstitialAdEngine with rewarded types: strategy 0 validates against
     * AdType.Rewarded before wrapping the ad in a FusionAdStateMachine, and strategy 1 builds a
     * MabRewardedEngine.
     */
    fun getRewardedAdEngine(adEngineConfig: AdEngineConfig): RewardedStrategy? {
        val key = adEngineConfig.hashCode()
        var strategy = rewardedEngines[key]
        if (strategy == null) {
            Logger.debug("StrategyManager", "createRewardedAdEngine: $key")
            strategy = when (adEngineConfig.strategy) {
                0 -> {
                    val rewardedConfig: DefaultRewardedConfig = try {
                        val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                        GsonHolder.gson.fromJson(tree, DefaultRewardedConfig::class.java)
                    } catch (e: Exception) {
                        StrategyManager.logError("config parse error", e)
                        throw e
                    }
                    val sdk = engineManager.getFusionForPlatform(AdPlatform.fromName(rewardedConfig.adPlatform))
                    var engine: FusionAdStateMachine? = null
                    if (sdk == null) {
                        StrategyManager.logError(
                            "createDefaultRewardedAdEngine for " + rewardedConfig.adPlatform +
                                ", but sdk is null",
                            null
                        )
                    } else {
                        val adConfig = AdConfig(
                            key,
                            rewardedConfig.adUnitId,
                            rewardedConfig.adAmazonSlotId,
                            requiredDefaultFloorPrice = rewardedConfig.requiredFloorPrice,
                            providerConfigKey = rewardedConfig.providerConfigKey,
                            providerConfig = rewardedConfig.providerConfig
                        )
                        // A failed check is logged with the Result's exception and leaves engine
                        // null, so the next call with this config validates again.
                        val result = sdk.validateAdConfig(AdType.Rewarded, adConfig)
                        if (result.isFailure) {
                            StrategyManager.logError(
                                "createDefaultRewardedAdEngine but adConfig is invalid",
                                result.exceptionOrNull()
                            )
                        } else {
                            val rewardedAd = sdk.createRewarded(adConfig)
                            engine = FusionAdStateMachine(engineManager.context, key, rewardedAd)
                        }
                    }
                    if (engine != null) {
                        StrategyManager.attachConfig(engine, adEngineConfig)
                    }
                    engine
                }
                1 -> {
                    val faUnitId = adEngineConfig.faUnitId
                    val mabConfig: MabRewardedConfig = try {
                        val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                        GsonHolder.gson.fromJson(tree, MabRewardedConfig::class.java)
                    } catch (e: Exception) {
                        StrategyManager.logError("config parse error", e)
                        throw e
                    }
                    // The factory lambda creates rewarded ads for whatever platform the engine
                    // asks for, and gives null when that platform has no SDK.
                    val engine = MabRewardedEngine(
                        engineManager.context,
                        key,
                        faUnitId,
                        mabConfig
                    ) { platform, config -> engineManager.getFusionForPlatform(platform)?.createRewarded(config) }
                    StrategyManager.attachConfig(engine, adEngineConfig)
                    engine
                }
                else -> {
                    StrategyManager.logError(
                        "strategy " + adEngineConfig.strategy + " is not supported, no engine was created",
                        null
                    )
                    null
                }
            }
            if (strategy != null) {
                rewardedEngines.put(key, strategy)
            }
        }
        return strategy
    }

    /**
     * On a miss this getter writes no debug log, and it reports neither a missing SDK nor a
     * missing native ad; both cases just return null, so they are silent and retried on later
     * calls.
     */
    fun getFullscreenNativeAdEngine(adEngineConfig: AdEngineConfig): FullscreenNativeAdEngine? {
        val key = adEngineConfig.hashCode()
        var strategy = fullscreenNativeEngines[key]
        if (strategy == null) {
            strategy = if (adEngineConfig.strategy == 0) {
                val nativeConfig: DefaultFullscreenNativeConfig = try {
                    val tree = GsonHolder.gson.toJsonTree(adEngineConfig.config)
                    GsonHolder.gson.fromJson(tree, DefaultFullscreenNativeConfig::class.java)
                } catch (e: Exception) {
                    StrategyManager.logError("config parse error", e)
                    throw e
                }
                val sdk = engineManager.getFusionForPlatform(AdPlatform.fromName(nativeConfig.adPlatform))
                // The ?. call turns a missing SDK into a null nativeAd, and AdConfig gets no slot
                // id, only the cache key and the unit id.
                val nativeAd = sdk?.createNative(AdConfig(key, nativeConfig.adUnitId, null))
                val engine = if (nativeAd != null) {
                    NativeAdStrategy(engineManager.context, key, nativeAd)
                } else {
                    null
                }
                if (engine != null) {
                    StrategyManager.attachConfig(engine, adEngineConfig)
                }
                engine
            } else {
                StrategyManager.logError(
                    "strategy " + adEngineConfig.strategy + " is not supported, no engine was created",
                    null
                )
                null
            }
            if (strategy != null) {
                // Once stored, this engine is returned for the same config hash for the rest of
                // this cache's life, since nothing here removes native entries.
                fullscreenNativeEngines.put(key, strategy)
            }
        }
        return strategy
    }
}
