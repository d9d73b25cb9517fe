/*
 * Connects Dart calls from the Flutter host API to native ad engines, and sends engine events back
 * to Dart. Each create* call parses a JSON AdEngineConfig and asks the AdEngineCache for an
 * engine. It gives streamHandler to that engine as its listener and returns the engine's index,
 * which Dart passes to the later init, load and show calls. The required order is: attach to the
 * engine, attach an activity, have the SDK and cache set, then create, init, load and show.
 * Removing the activity destroys the initialised banner and MRec engines and clears both maps.
 * Failures reach Dart as FlutterError codes such as NO_ACTIVITY, SDK_NOT_INITIALIZED,
 * OBTAIN_FAILED and INVALID_STRATEGY_PROFILE.
 */
package ads.flutter.bridge

import android.app.Activity
import android.content.Context
import ad.strategy.AdEngineCache
import ad.strategy.Uid2Settings
import ad.strategy.GsonHolder.gson
import app.banner.BannerShowRequest as BannerShowParams
import app.ads.state.RewardedStrategy
import ads.rewarded.RewardedShowRequest
import ads.unit.MRecShowRequest as MRecShowParams
import ads.banner.BannerAdBase
import ads.engine.UpdateListenerAction
import ads.state.AdStateBase as MRecAdBase
import ads.state.AdAction
import ads.fullscreen.InterstitialAd2
import guru.ads.strategy.FullscreenNativeAdEngine
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdEngineConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition
import guru.flutter.ads.fusion.fusion_ads_flutter.FlutterError
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.StandardMethodCodec
import guru.flutter.ads.fusion.fusion_ads_flutter.AdsMessageCodec
import java.lang.ref.WeakReference
import org.jetbrains.annotations.TestOnly
import org.json.JSONObject
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite
import com.google.android.gms.ads.MobileAds
import com.inmobi.sdk.InMobiSdk
import com.ironsource.mediationsdk.IronSource
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo

/** FusionAdsFlutterPlugin */
class FusionAdsFlutterPlugin : FlutterPlugin, FusionAdsHostApi, ActivityAware {
  /**
   * One forwarder is shared by all engines. Every create* call assigns it as the new engine's
   * listener, and onAttachedToEngine wraps it for the single EventChannel, so events from every ad
   * unit reach Dart through one stream.
   */
  val streamHandler = FusionAdsEventForwarder()
  /**
   * Set in onAttachedToEngine. requireContext throws NO_CONTEXT while this is still null.
   */
  var applicationContext: Context? = null
  /**
   * Its api gets a MessageChannelHolder on the binary messenger when the engine attaches, and is
   * set back to null when it detaches.
   */
  val hostApi = AnalyticsEventSender()
  /**
   * While this is null, showDebugger, setUid2Token, trackEvent and updateOrientation return
   * quietly, and every create* call throws SDK_NOT_INITIALIZED.
   */
  var fusionAdsSdk: FusionAdsSdk? = null
  /**
   * Holds the per-type engine maps keyed by index. While this is null, every create* call throws
   * OBTAIN_FAILED and every getXEngine lookup throws OBTAIN_FAILED.
   */
  var strategyManager: AdEngineCache? = null
  /**
   * Replaced on attach and reattach and cleared on detach. getEngine calls requireActivity, so
   * every engine lookup, rewarded and interstitial included, throws NO_ACTIVITY while this is
   * null.
   */
  var activity: Activity? = null

  companion object {
    @JvmStatic
    fun logError(message: String) {
      // Only logs, at warn level under the tag "FFAds". Every shown caller then throws a
      // FlutterError itself.
      Logger.warn("FFAds", message, null)
    }
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // Registers this object as the handler for Dart's host API calls on the engine's messenger.
    // Passing null in onDetachedFromEngine removes that registration.
    FusionAdsHostApi.setUp(flutterPluginBinding.binaryMessenger, this)
    hostApi.api = MessageChannelHolder(flutterPluginBinding.binaryMessenger)
    applicationContext = flutterPluginBinding.applicationContext

    // Wraps the shared forwarder so Flutter's listen and cancel requests on the channel reach it.
    val plugin = EventStreamHandler<FusionAdsPlatformEvent>(streamHandler)
    // The channel name has to match the one the Dart side listens on. AdsMessageCodec inside
    // StandardMethodCodec lets custom event types be encoded.
    val eventChannel = EventChannel(
      flutterPluginBinding.binaryMessenger,
      "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents",
      StandardMethodCodec(AdsMessageCodec())
    )
    eventChannel.setStreamHandler(plugin)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    FusionAdsHostApi.setUp(binding.binaryMessenger, null)
    hostApi.api = null
    // Only the cache's engines are cleared here. The SDK reference and the activity are left as
    // they are.
    strategyManager?.let { strategyManager ->
      strategyManager.clearEngines(true)
    }
  }

  fun requireContext(): Context {
    val context = this.applicationContext
    if (context == null) {
      logError("applicationContext is null, plugin not registered yet!")
      throw FlutterError("NO_CONTEXT", "applicationContext is null, plugin not registered yet!")
    }
    return context
  }

  fun requireActivity(): Activity {
    if (activity == null) {
      logError("Activity is null, please attach the activity first!")
      throw FlutterError("NO_ACTIVITY", "Activity is null, please attach the activity first!")
    }
    return this.activity!!
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // When binding.activity is null, the previous activity is kept.
    binding.activity?.let { this.activity = it }
  }

  override fun onDetachedFromActivityForConfigChanges() {
    // The old activity stays stored until onReattachedToActivityForConfigChanges swaps in the new
    // one.
    return
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    // The recreated activity replaces the one that went away with the configuration change.
    binding.activity?.let { this.activity = it }
  }

  /**
   * Banners are destroyed only if isInitialized (set by initBannerAd) and MRecs only if
   * isInitialized (set by initMRecAd); created but uninitialised engines are just dropped by the clear calls. After
   * the clears, ids returned by createBannerAd and createMRecAd no longer resolve and lookups
   * throw OBTAIN_FAILED.
   */
  override fun onDetachedFromActivity() {
    // Cleared first, so any later lookup or create call throws NO_ACTIVITY and does not reach an
    // engine that is about to be destroyed.
    activity = null
    strategyManager?.let { strategyManager ->
      strategyManager.bannerEngines.let { engines ->
        val count = engines.size()
        // Walks the map by position (0 until size) with valueAt, so every stored engine is visited
        // whatever its index key.
        for (index in 0 until count) {
          engines.valueAt(index).let { engine ->
            if (engine.isInitialized) {
              // Reverses the awareRegistry.register call made in loadBannerAd before the engine is
              // destroyed.
              engine.awareRegistry.unregister(engine)
              engine.destroy()
            }
          }
        }
      }
      strategyManager.mrecEngines.let { engines ->
        val count = engines.size()
        for (index in 0 until count) {
          engines.valueAt(index).let { engine ->
            if (engine.isInitialized) {
              engine.destroy()
            }
          }
        }
      }
      // Both maps are cleared only after the loops finish, so nothing is removed from a map while
      // it is still being walked by position.
      strategyManager.bannerEngines.clear()
      strategyManager.mrecEngines.clear()
    }
  }

  override fun showDebugger(adPlatformName: String) {
    // Without the SDK there is no app context for the debuggers, so the call does nothing.
    val fusionSdk = this.fusionAdsSdk ?: return
    // Names that resolve to other platforms fall into the else branch and only log a warning.
    val adPlatform = AdPlatform.fromName(adPlatformName)
    val hostApp = fusionSdk.appContext
    when (adPlatform) {
      AdPlatform.MAX -> AppLovinSdk.getInstance(hostApp).showMediationDebugger()
      AdPlatform.IronSource -> IronSource.launchTestSuite(hostApp)
      AdPlatform.AdMob -> MobileAds.openAdInspector(hostApp) {
        Logger.debug("FFAds", "showDebugger: open admob ad inspector $it")
      }
      AdPlatform.Pangle -> PAGMTestSuite.launchTestSuite(hostApp)
      else -> Logger.warn("FusionAdsSdk", "no debugger supports for adPlatform $adPlatform")
    }
  }

  override fun setUid2Token(token: String?) {
    // The call is ignored while the SDK is unset, and a null or empty token is ignored too; in
    // both cases any earlier token stays in effect.
    this.fusionAdsSdk ?: return
    if (token.isNullOrEmpty()) {
      return
    }

    // The token is stored in Uid2Settings and then given to InMobi, OpenWrap and TradPlus. The
    // first two receive it under the source key "uidapi.com".
    Uid2Settings.token = token
    Logger.debug("Ads", "set uid2Token success")

    val uidMapInMobi = JSONObject().apply {
      put("uidapi.com", token)
    }
    InMobiSdk.setPublisherProvidedUnifiedId(uidMapInMobi)

    val uid2 = POBExternalUserId("uidapi.com", token).apply {
      setAtype(1)
    }
    OpenWrapSDK.addExternalUserId(uid2)

    val data = UserDataInfo().apply {
      setAdvertisingToken(token)
    }
    TPSettingManager.getInstance().setUserDataInfo(data)
  }

  override fun trackEvent(eventName: String, params: Map<String?, Any?>?) {
    val fusionSdk = fusionAdsSdk ?: return

    // The debug log shows the params map in insertion order. For example, eventName "level_up"
    // with params {lvl: 3} logs "level_up, params={lvl=3}", and null params log "<null>".
    if (fusionSdk.isDebug) {
      val formatted = buildString {
        append(eventName)
        append(", params=")
        append(
          when {
            params == null -> "<null>"
            params.isEmpty() -> "{}"
            else -> params.entries.joinToString(prefix = "{", postfix = "}") { (k, v) -> "$k=$v" }
          }
        )
      }
      Logger.verbose("AxonEvents", formatted)
    }

    val adPlatform = AdPlatform.MAX
    // A missing MAX fusion only causes a warning. The event is still sent through AppLovinSdk
    // below.
    val shouldTrackByMax = fusionSdk.engineManager.fusionsByPlatform.containsKey(adPlatform)
    if (!shouldTrackByMax) {
      Logger.warn(
        "AxonEvents",
        "trackEvent $eventName called without a registered FusionAds MAX sdk; " +
          "relying on external AppLovinSdk initialization",
      )
    }
    // The runCatching keeps any failure from AppLovin inside this method, logged as an error, so
    // it never reaches Dart.
    runCatching {
      val sdk = AppLovinSdk.getInstance(fusionSdk.appContext)
      // Keys are changed to String with toString, so a null key becomes "null". Null params are
      // sent as an empty map.
      sdk.eventService.trackEvent(eventName, params?.mapKeys { it.key.toString() } ?: emptyMap<String, Any?>())
    }.onFailure {
      Logger.error("AxonEvents", "trackEvent $eventName failed", it)
    }
  }

  override fun initBannerAd(adUnitIndex: Long) {
    val fusion = getBannerEngine(adUnitIndex, "initializeBannerAd")
    // A second init call logs "duplicated initialize request" and changes no state.
    if (fusion.isInitialized) {
      fusion.logMessage("duplicated initialize request")
      return
    }

    // States are registered before the initial state is set and the engine started. isInitialized acts
    // as the "initialised" flag and is set last, so if startEngine throws, a retry registers
    // everything again.
    fusion.addState(fusion.getIdleState())
    fusion.addState(fusion.getLoadingState())
    fusion.addState(fusion.getActiveState())
    fusion.addState(fusion.getShowingState(), fusion.getActiveState())
    fusion.addState(fusion.getHiddenState(), fusion.getActiveState())
    fusion.state = fusion.getIdleState()
    fusion.startEngine()
    fusion.isInitialized = true
  }

  override fun loadBannerAd(adUnitIndex: Long): Boolean {
    // The result is true when a load starts (idle) or when the banner is already loading, hidden
    // or showing. It is false for an uninitialised engine and for any other state, such as active.
    var result = false
    getBannerEngine(adUnitIndex, "loadBannerAd").let { bannerAdFusion ->
      if (bannerAdFusion.isInitialized) {
        when (bannerAdFusion.currentState()) {
          bannerAdFusion.getIdleState() -> {
            // The engine is registered in awareRegistry only when a load actually starts from
            // idle. onDetachedFromActivity later unregisters initialised banners.
            bannerAdFusion.awareRegistry.register(bannerAdFusion)
            bannerAdFusion.load()
            result = true
          }
          bannerAdFusion.getLoadingState(), bannerAdFusion.getHiddenState(), bannerAdFusion.getShowingState() -> {
            result = true
          }
        }
      }
    }
    return result
  }

  override fun showBannerAd(adUnitIndex: Long, request: BannerShowRequest?): Boolean {
    var result = false
    // The request is built before the state check. A null request gives placement null, position
    // null, offset 0F and compatSafeArea null.
    getBannerEngine(adUnitIndex, "showBannerAd").let { bannerAdFusion ->
      val appRequest = BannerShowParams(
        placement = request?.placement,
        position = when (request?.position) {
          BannerPosition.TOP -> guru.ads.fusion.engine.BannerPosition.top
          BannerPosition.BOTTOM -> guru.ads.fusion.engine.BannerPosition.bottom
          BannerPosition.START -> guru.ads.fusion.engine.BannerPosition.start
          BannerPosition.END -> guru.ads.fusion.engine.BannerPosition.end
          null -> null
        },
        offset = request?.offset?.toFloat() ?: 0F,
        compatSafeArea = request?.compatSafeArea
      )
      if (bannerAdFusion.isInitialized) {
        val stateObj = bannerAdFusion.currentState()
        val canShow = when (stateObj) {
          bannerAdFusion.getActiveState(), bannerAdFusion.getHiddenState(), bannerAdFusion.getShowingState() -> true
          else -> false
        }
        if (canShow) {
          bannerAdFusion.show(appRequest)
        }
        // The result reports whether show was issued. It is false while idle or loading, so Dart
        // has to wait until a load reaches the active state.
        result = canShow
      }
    }
    return result
  }

  override fun initMRecAd(adUnitIndex: Long) {
    val fusion = getMRecEngine(adUnitIndex, "initializeMRecAd")
    if (fusion.isInitialized) {
      fusion.logMessage("duplicated initialize request")
      return
    }

    // The states are registered in the same order as for banners. Showing and hidden each get the
    // active state as a second argument, and isInitialized is set only after startEngine returns.
    fusion.addState(fusion.getIdleState())
    fusion.addState(fusion.getLoadingState())
    fusion.addState(fusion.getActiveState())
    fusion.addState(fusion.getShowingState(), fusion.getActiveState())
    fusion.addState(fusion.getHiddenState(), fusion.getActiveState())
    fusion.state = fusion.getIdleState()
    fusion.startEngine()
    fusion.isInitialized = true
  }

  override fun showMRecAd(adUnitIndex: Long, request: MRecShowRequest?): Boolean {
    var result = false
    // A null request makes this null too, and null is passed straight to show.
    val appRequest = request?.let {
      MRecShowParams(it.placement, it.horizontalOffset.toFloat(), it.verticalOffset.toFloat())
    }
    // Lookup failures here report the method name "loadMRecAd" in their log and error text.
    getMRecEngine(adUnitIndex, "loadMRecAd").let { mRecAdFusion ->
      if (mRecAdFusion.isInitialized) {
        // As with banners, this returns true only in the active, hidden or showing state of a
        // started engine.
        val state = mRecAdFusion.currentState()
        val canShow = state == mRecAdFusion.getActiveState() || state == mRecAdFusion.getHiddenState() || state == mRecAdFusion.getShowingState()
        if (canShow) {
          mRecAdFusion.show(appRequest)
        }
        result = canShow
      }
    }
    return result
  }

  override fun initRewardedAd(adUnitIndex: Long) {
    val fusion = getRewardedEngine(adUnitIndex, "initializeRewardedAd")
    // isInitialized is set only after startEngine returns.
    if (fusion.isInitialized) {
      fusion.logMessage("duplicated initialize request")
      return
    }
    // Rewarded engines have four states: showing, idle, loaded and loading. Each starts in idle.
    fusion.addState(fusion.getShowingState())
    fusion.addState(fusion.getIdleState())
    fusion.addState(fusion.getLoadedState())
    fusion.addState(fusion.getLoadingState())
    fusion.state = fusion.getIdleState()
    fusion.startEngine()
    fusion.isInitialized = true
  }

  override fun showRewardedAd(adUnitIndex: Long, placement: String?): Boolean {
    // The activity is checked before the lookup, so a missing activity fails with NO_ACTIVITY
    // rather than OBTAIN_FAILED.
    val currentActivity = requireActivity()
    var result = false
    getRewardedEngine(adUnitIndex, "showRewardedAd").let { rewardedAdFusion ->
      val params = RewardedStrategy.ShowActionParams(
        WeakReference(currentActivity),
        RewardedShowRequest(placement)
      )
      if (rewardedAdFusion.isInitialized) {
        val state = rewardedAdFusion.currentState()
        // Allow show when Loaded only
        val canShow = state == rewardedAdFusion.getLoadedState()
        if (canShow) {
          rewardedAdFusion.show(params)
        }
        result = canShow
      }
    }
    return result
  }

  @TestOnly
  override fun dispatchRelayAction(adUnitIndex: Long, relayIndex: Long, adTypeName: String) {
    // An unknown adTypeName returns quietly. A known type with an unresolved index throws
    // OBTAIN_FAILED from getEngine.
    val engine: AdAction? = when (adTypeName) {
      "Banner" -> getBannerEngine(adUnitIndex, "obtainRelayEngine")
      "MRec" -> getMRecEngine(adUnitIndex, "obtainRelayEngine")
      "Rewarded" -> getRewardedEngine(adUnitIndex, "obtainRelayEngine")
      "Interstitial" -> getInterstitialEngine(adUnitIndex, "obtainRelayEngine")
      else -> null
    }
    if (engine == null) {
      return
    }

    // The relay index is narrowed to Int, then registered and dispatched on the same engine in
    // that order.
    engine.registerRelayAction(relayIndex.toInt())
    engine.dispatchRelayActions(relayIndex.toInt())
  }

  override fun createBannerAd(engineConfigJson: String): Long {
    // The activity check comes before the SDK check, so with both missing Dart gets NO_ACTIVITY.
    val currentActivity = requireActivity()
    if (fusionAdsSdk == null) {
      throw FlutterError("SDK_NOT_INITIALIZED", "fusionAdsSdk is not initialized, call initialize first!")
    }
    try {
      // Gson returns null for empty input, so the !! throws. The catch below turns that into
      // INVALID_STRATEGY_PROFILE, just like malformed JSON.
      val engineConfig = gson.fromJson(engineConfigJson, AdEngineConfig::class.java)!!
      val engine = strategyManager?.getBannerAdEngine(currentActivity, engineConfig)
      if (engine == null) {
        throw FlutterError("OBTAIN_FAILED", "Failed to create engine in createBannerAd!")
      }
      engine.listener = streamHandler
      // This index is the id Dart must pass to initBannerAd, loadBannerAd and showBannerAd. The
      // same index keys bannerEngines.
      return engine.index.toLong()
    } catch (error: Throwable) {
      // FlutterErrors thrown inside the try, such as OBTAIN_FAILED, are rethrown unchanged. Only
      // other failures become INVALID_STRATEGY_PROFILE.
      if (error is FlutterError) {
        throw error
      }
      logError("Failed to parse AdEngineConfig: ${error.message}")
      throw FlutterError("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${error.message}")
    }
  }

  override fun createMRecAd(engineConfigJson: String): Long {
    // MRec creation needs an activity, like banners. The rewarded, interstitial and
    // fullscreen-native creators do not.
    val currentActivity = requireActivity()
    if (fusionAdsSdk == null) {
      throw FlutterError("SDK_NOT_INITIALIZED", "fusionAdsSdk is not initialized, call initialize first!")
    }
    try {
      val engineConfig = gson.fromJson(engineConfigJson, AdEngineConfig::class.java)!!
      val engine = strategyManager?.getMRecAdEngine(currentActivity, engineConfig)
      if (engine == null) {
        throw FlutterError("OBTAIN_FAILED", "Failed to create engine in createMRecAd!")
      }
      engine.listener = streamHandler
      return engine.index.toLong()
    } catch (error: Throwable) {
      if (error is FlutterError) {
        throw error
      }
      logError("Failed to parse AdEngineConfig: ${error.message}")
      throw FlutterError("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${error.message}")
    }
  }

  override fun createRewardedAd(engineConfigJson: String): Long {
    // This path has no activity check, so a rewarded engine can be created before any activity is
    // attached. Init and show still need one through getEngine.
    if (fusionAdsSdk == null) {
      throw FlutterError("SDK_NOT_INITIALIZED", "fusionAdsSdk is not initialized, call initialize first!")
    }
    try {
      val engineConfig = gson.fromJson(engineConfigJson, AdEngineConfig::class.java)!!
      val engine = strategyManager?.getRewardedAdEngine(engineConfig)
      if (engine == null) {
        throw FlutterError("OBTAIN_FAILED", "Failed to create engine in createRewardedAd!")
      }
      engine.listener = streamHandler
      return engine.index.toLong()
    } catch (error: Throwable) {
      if (error is FlutterError) {
        throw error
      }
      logError("Failed to parse AdEngineConfig: ${error.message}")
      throw FlutterError("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${error.message}")
    }
  }

  override fun createInterstitialAd(engineConfigJsonString: String): Long {
    if (fusionAdsSdk == null) {
      throw FlutterError("SDK_NOT_INITIALIZED", "fusionAdsSdk is not initialized, call initialize first!")
    }
    try {
      val engineConfig = gson.fromJson(engineConfigJsonString, AdEngineConfig::class.java)!!
      val engine = strategyManager?.getInterstitialAdEngine(engineConfig)
      if (engine == null) {
        throw FlutterError("OBTAIN_FAILED", "Failed to create engine in createInterstitialAd!")
      }
      engine.listener = streamHandler
      return engine.index.toLong()
    } catch (error: Throwable) {
      if (error is FlutterError) {
        throw error
      }
      logError("Failed to parse AdEngineConfig: ${error.message}")
      throw FlutterError("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${error.message}")
    }
  }

  override fun createFullscreenNativeAd(engineConfigJsonString: String): Long {
    if (fusionAdsSdk == null) {
      throw FlutterError("SDK_NOT_INITIALIZED", "fusionAdsSdk is not initialized, call initialize first!")
    }
    try {
      val engineConfig = gson.fromJson(engineConfigJsonString, AdEngineConfig::class.java)!!
      // As with the other fullscreen types, only the config is passed. No activity is involved at
      // creation.
      val engine = strategyManager?.getFullscreenNativeAdEngine(engineConfig)
      if (engine == null) {
        throw FlutterError("OBTAIN_FAILED", "Failed to create engine in createFullscreenNativeAd!")
      }
      engine.listener = streamHandler
      return engine.index.toLong()
    } catch (error: Throwable) {
      if (error is FlutterError) {
        throw error
      }
      logError("Failed to parse AdEngineConfig: ${error.message}")
      throw FlutterError("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${error.message}")
    }
  }

  override fun updateOrientation(orientation: Long) {
    val engineManager = fusionAdsSdk?.engineManager ?: return
    // The Long from Dart is narrowed to Int, wrapped in UpdateListenerAction and sent to the
    // listeners of the SDK's engine manager.
    engineManager.notifyListeners(UpdateListenerAction(orientation.toInt()))
  }

  fun getBannerEngine(adUnitIndex: Long, methodName: String): BannerAdBase {
    // The lambda takes the Int index from getEngine, and a missing cache or missing key both come
    // back as null.
    return getEngine(adUnitIndex, methodName) { strategyManager?.bannerEngines?.get(it) }
  }

  fun getMRecEngine(adUnitIndex: Long, methodName: String): MRecAdBase {
    return getEngine(adUnitIndex, methodName) { strategyManager?.mrecEngines?.get(it) }
  }

  fun getRewardedEngine(adUnitIndex: Long, methodName:String): RewardedStrategy {
    return getEngine(adUnitIndex, methodName) { strategyManager?.rewardedEngines?.get(it) }
  }

  fun getInterstitialEngine(adUnitIndex: Long, methodName: String): InterstitialAd2 {
    return getEngine(adUnitIndex, methodName) { strategyManager?.interstitialEngines?.get(it) }
  }

  fun getNativeEngine(adUnitIndex: Long, methodName:String): FullscreenNativeAdEngine {
    return getEngine(adUnitIndex, methodName) { strategyManager?.fullscreenNativeEngines?.get(it) }
  }

  /**
   * This is the shared lookup for every engine type. It checks the activity, narrows the index to
   * Int, asks getProvider and turns a null result into OBTAIN_FAILED tagged with methodName.
   */
  fun <E> getEngine(adUnitIndex: Long, methodName: String, getProvider: (Int) -> E?): E {
    // Called only for its NO_ACTIVITY throw; the returned activity is not used.
    requireActivity()
    val engine = getProvider(adUnitIndex.toInt())
    if (engine == null) {
      logError("Failed to obtain engine in $methodName with id: $adUnitIndex")
      throw FlutterError("OBTAIN_FAILED", "Failed to obtain engine in $methodName with id: $adUnitIndex")
    }
    return engine
  }
}
