/*
 * Registers the Kotlin side of a Pigeon message bridge. setUp opens one BasicMessageChannel per
 * Dart-callable operation, each named from a fixed prefix plus an optional suffix, and all of them
 * share one lazily built AdsMessageCodec. When a plugin is passed, each channel gets a new handler
 * object built from that same plugin and an integer, so every handler reaches the same plugin
 * state. Passing null clears the handler on every channel instead. setUp must run before Dart
 * sends on these channels, and calling it again with the same messenger and suffix replaces the
 * earlier handlers.
 */
package ads.flutter.bridge

import guru.flutter.ads.fusion.fusion_ads_flutter.AdsMessageCodec
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface FusionAdsHostApi {  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  fun showDebugger(adPlatformName: String)
  /**
   * token is nullable, so an implementation must accept a call from Dart that carries no token.
   */
  fun setUid2Token(token: String?)
  /**
   * The map may be null, and so may each key and value in it, so an implementation cannot assume a
   * populated map with string keys.
   */
  fun trackEvent(eventName: String, params: Map<String?, Any?>?)
  /**
   * Ad unit indexes are Long because Pigeon carries a Dart int as a 64-bit Long on the Kotlin
   * side.
   */
  fun initBannerAd(adUnitIndex: Long)
  fun loadBannerAd(adUnitIndex: Long): Boolean
  /**
   * request may be null, so an implementation must handle a show call that arrives without a
   * BannerShowRequest.
   */
  fun showBannerAd(adUnitIndex: Long, request: BannerShowRequest?): Boolean
  fun initMRecAd(adUnitIndex: Long)
  fun showMRecAd(adUnitIndex: Long, request: MRecShowRequest?): Boolean
  fun initRewardedAd(adUnitIndex: Long)
  /**
   * placement is optional and may arrive as null.
   */
  fun showRewardedAd(adUnitIndex: Long, placement: String?): Boolean
  /**
   * Takes two Long indexes, and the ad type arrives as a plain string name rather than a typed
   * value.
   */
  fun dispatchRelayAction(adUnitIndex: Long, relayIndex: Long, adTypeName: String)
  /**
   * Each create method takes the engine configuration as one JSON string and returns a Long, the
   * same type as the adUnitIndex parameters above.
   */
  fun createBannerAd(engineConfigJson: String): Long
  fun createMRecAd(engineConfigJson: String): Long
  fun createRewardedAd(engineConfigJson: String): Long
  /**
   * The interstitial and fullscreen native variants name their parameter engineConfigJsonString
   * but take the same single String.
   */
  fun createInterstitialAd(engineConfigJsonString: String): Long
  fun createFullscreenNativeAd(engineConfigJsonString: String): Long
  /**
   * orientation is a plain Long with no range check in this declaration.
   */
  fun updateOrientation(orientation: Long)

  /**
   * Companion members are reached through the interface name, so codec and setUp need no instance.
   */
  companion object {
    /** The codec used by FusionAdsHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Built once on first access to codec and then reused by every channel that setUp creates;
      // Dart must use a matching codec or messages on these channels will not decode.
      AdsMessageCodec()
    }
    /** Sets up `api` to handle messages through the `binaryMessenger`. */

  fun setUp(
    binaryMessenger: BinaryMessenger,
    api: FusionAdsFlutterPlugin?,
    messageChannelSuffix: String = "",
  ) {
    // A non-empty suffix is appended to every channel name after a dot.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    // Each run block scopes its own channelName and channel, so the same local names repeat
    // without clashing. For example, a suffix of "main" makes this name end in "initialize.main",
    // while the default empty suffix leaves it ending in "initialize"; Dart must use the same
    // suffix or its messages find no handler.
    run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initialize$separatedMessageChannelSuffix"
          // The channel is not stored; the handler set on it stays registered with the messenger
          // after run returns.
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // No handler class and integer pair appears on two channels. SdkCallHandler also
            // serves loadRewardedAd with 2 and afterAcceptPrivacy with 1, so a change to that
            // class reaches all three channels.
            channel.setMessageHandler(SdkCallHandler(api, 0))
          } else {
            // With no plugin, the handler is removed, so this channel has no Kotlin handler. The
            // same null branch repeats in every block below, letting setUp(messenger, null) detach
            // the whole bridge.
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // InterstitialChannelHandler also serves initializeInterstitialAd, loadInterstitialAd
            // and initializeFullscreenNativeAd with 1, 2 and 3.
            channel.setMessageHandler(InterstitialChannelHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Same class as createInterstitialAd, told apart only by the integer 1.
            channel.setMessageHandler(InterstitialChannelHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Third use of InterstitialChannelHandler, this time with 2.
            channel.setMessageHandler(InterstitialChannelHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdShowChannelHandler also serves showFullscreenNativeAd with 3, loadBannerAd with 0
            // and getStateFromMRecAd with 1.
            channel.setMessageHandler(AdShowChannelHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdStateChannelHandler also serves getStateFromFullscreenNativeAd with 3,
            // showBannerAd with 0 and destroyMRecAd with 1.
            channel.setMessageHandler(AdStateChannelHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdDestroyChannelHandler also serves hideBannerAd with 0 and updateUid2Token with 1.
            channel.setMessageHandler(AdDestroyChannelHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // BannerMethodHandler also serves getStateFromBannerAd with 0 and openDebugger with 1,
            // so its use is not limited to banner channels.
            channel.setMessageHandler(BannerMethodHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdRequestHandler also serves showRewardedAd with 1 and createMRecAd with 0.
            channel.setMessageHandler(AdRequestHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Second use of SdkCallHandler, with 2, alongside initialize and afterAcceptPrivacy.
            channel.setMessageHandler(SdkCallHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Same class as initializeRewardedAd, told apart only by the integer 1.
            channel.setMessageHandler(AdRequestHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdMethodHandler also serves destroyBannerAd with 0 and isTablet with 1.
            channel.setMessageHandler(AdMethodHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // ApiMessageHandler also serves destroyFullscreenNativeAd, loadMRecAd and
            // axonTraceEvent with 0, 1 and 2.
            channel.setMessageHandler(ApiMessageHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecShowHandler also serves createBannerAd, showMRecAd and clearEngineCaches with 0,
            // 1 and 2, so it is not limited to MRec channels.
            channel.setMessageHandler(MRecShowHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Fourth use of InterstitialChannelHandler, with 3, here on a fullscreen native
            // channel.
            channel.setMessageHandler(InterstitialChannelHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecAdChannelHandler also serves initializeMRecAd, hideMRecAd and testMessage with
            // 0, 1 and 2.
            channel.setMessageHandler(MRecAdChannelHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // Same AdShowChannelHandler class as showInterstitialAd, with 3 instead of 2.
            channel.setMessageHandler(AdShowChannelHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdStateChannelHandler with 3, paired with the 2 used on getStateFromInterstitialAd.
            channel.setMessageHandler(AdStateChannelHandler(api, 3))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // ApiMessageHandler with 0; destroyRewardedAd uses the same class with 3.
            channel.setMessageHandler(ApiMessageHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecShowHandler with 0, shared with the 3 used on createFullscreenNativeAd.
            channel.setMessageHandler(MRecShowHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdDisposeHandler is used only here and on updateOrientation, with 0 and 1.
            channel.setMessageHandler(AdDisposeHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdShowChannelHandler with 0, on the banner load channel.
            channel.setMessageHandler(AdShowChannelHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdStateChannelHandler with 0, on the banner show channel.
            channel.setMessageHandler(AdStateChannelHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.hideBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdDestroyChannelHandler with 0, on the banner hide channel.
            channel.setMessageHandler(AdDestroyChannelHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // BannerMethodHandler with 0; createRewardedAd uses 2 and openDebugger uses 1.
            channel.setMessageHandler(BannerMethodHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdMethodHandler with 0; getStateFromRewardedAd uses 2 and isTablet uses 1.
            channel.setMessageHandler(AdMethodHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdRequestHandler with 0, the third value beside the 1 and 2 on the rewarded
            // channels.
            channel.setMessageHandler(AdRequestHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecAdChannelHandler with 0; loadFullscreenNativeAd uses the same class with 3.
            channel.setMessageHandler(MRecAdChannelHandler(api, 0))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // ApiMessageHandler with 1, between the 0 on destroyFullscreenNativeAd and the 2 on
            // axonTraceEvent.
            channel.setMessageHandler(ApiMessageHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecShowHandler with 1, on the MRec show channel.
            channel.setMessageHandler(MRecShowHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.hideMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecAdChannelHandler with 1, on the MRec hide channel.
            channel.setMessageHandler(MRecAdChannelHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdShowChannelHandler with 1, completing the values 0 to 3 for that class.
            channel.setMessageHandler(AdShowChannelHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdStateChannelHandler with 1, completing the values 0 to 3 for that class.
            channel.setMessageHandler(AdStateChannelHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          // The channels from here on are not named for one ad format, yet they reuse the same
          // handler classes as the ad channels above.
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.updateUid2Token$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdDestroyChannelHandler with 1, beside the 0 on hideBannerAd and the 2 on
            // destroyInterstitialAd.
            channel.setMessageHandler(AdDestroyChannelHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.openDebugger$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // BannerMethodHandler with 1, on the debugger channel.
            channel.setMessageHandler(BannerMethodHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.isTablet$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdMethodHandler with 1, on the isTablet channel.
            channel.setMessageHandler(AdMethodHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.afterAcceptPrivacy$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // SdkCallHandler with 1, completing the values 0 to 2 for that class.
            channel.setMessageHandler(SdkCallHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.updateOrientation$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // AdDisposeHandler with 1; its only other use is initializeBannerAd with 0.
            channel.setMessageHandler(AdDisposeHandler(api, 1))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.axonTraceEvent$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // ApiMessageHandler with 2, completing the values 0 to 3 for that class.
            channel.setMessageHandler(ApiMessageHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.clearEngineCaches$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecShowHandler with 2, completing the values 0 to 3 for that class.
            channel.setMessageHandler(MRecShowHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.testMessage$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            // MRecAdChannelHandler with 2, completing the values 0 to 3 for that class; this is
            // the last channel setUp registers.
            channel.setMessageHandler(MRecAdChannelHandler(api, 2))
          } else {
            channel.setMessageHandler(null)
          }
        }
  }
}
}
