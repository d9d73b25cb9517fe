package ads.flutter.bridge

import guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdsMessageCodec
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Each method below gets its own channel named after it. setUp wires all of them in one call.
 * Calling setUp again replaces the handler on every channel, since a messenger keeps one handler
 * per channel name.
 */
interface FusionAdsHostApi {  /** Generated interface from Pigeon that represents a handler of messages from Flutter. */
  companion object {
    /** The codec used by FusionAdsHostApi. */
    val codec: MessageCodec<Any?> by lazy {
      // Built on first access and then shared by every channel set up here. The Dart side must use
      // the same codec for messages to round-trip.
      FusionAdsMessageCodec()
    }
    /** Sets up `api` to handle messages through the `binaryMessenger`. */

  fun setUp(
    binaryMessenger: BinaryMessenger,
    api: FusionAdsFlutterPlugin?,
    messageChannelSuffix: String = "",
  ) {
    // A non-empty suffix is appended to every channel name after a dot.
    val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
    // Every block below has this shape: build the channel name, bind the channel with the shared
    // codec, then install or clear its handler depending on api.
    run {
          // With suffix "second", the name ends in "FusionAdsHostApi.initialize.second". With an
          // empty suffix there is no trailing dot. The Dart side has to use the identical name.
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initialize$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          // A null api clears handlers, so setUp(messenger, null) detaches every channel this
          // method registers.
          if (api != null) {
            // The incoming message is ignored because initialize takes no arguments.
            channel.setMessageHandler { message, reply ->
              
                api.initialize()
                // The empty-string reply is sent only after initialize returns. There is no
                // try/catch here, so an exception from the call leaves the handler before any
                // reply is sent.
                reply.reply("")
            
            }
          } else {
            // Passing null removes whatever handler this channel name had before.
            channel.setMessageHandler(null)
          }
        }
        // Create, initialize, load and destroy for the interstitial, rewarded and fullscreen
        // native ads all follow the unwrapped, empty-string pattern of initialize.
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.createInterstitialAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.initializeInterstitialAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.loadInterstitialAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  api.showInterstitialAd()
                  listOf(null)
                  
                } catch (exception: Throwable) {
                  // Catching Throwable also covers Errors, so anything thrown by
                  // showInterstitialAd ends up in the reply.
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              // The first element must be a non-null String, and a null id fails this cast too.
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                // The returned state is boxed as a one-element list, the same shape as the [null]
                // success reply of the wrapped void calls.
                listOf(api.getStateFromInterstitialAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyInterstitialAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.destroyInterstitialAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.createRewardedAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.initializeRewardedAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.loadRewardedAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  api.showRewardedAd()
                  listOf(null)
                  
                } catch (exception: Throwable) {
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              // Same unpacking as the interstitial state lookup. A wrong type or missing id throws
              // before the try.
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                listOf(api.getStateFromRewardedAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyRewardedAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.destroyRewardedAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.createFullscreenNativeAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.initializeFullscreenNativeAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.loadFullscreenNativeAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  api.showFullscreenNativeAd()
                  listOf(null)
                  
                } catch (exception: Throwable) {
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                listOf(api.getStateFromFullscreenNativeAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyFullscreenNativeAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.destroyFullscreenNativeAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.createBannerAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.initializeBannerAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  // Unlike the interstitial, rewarded and fullscreen native loads, the banner load
                  // is wrapped, so its failures reach the reply.
                  api.loadBannerAd()
                  listOf(null)
                  
                } catch (exception: Throwable) {
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                // Banner show takes an id and returns a value, which is sent back as a one-element
                // list. The fullscreen show calls take no id and return nothing.
                listOf(api.showBannerAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.hideBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.hideBannerAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                listOf(api.getStateFromBannerAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyBannerAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.destroyBannerAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.createMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.createMRecAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.initializeMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.initializeMRecAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.loadMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  api.loadMRecAd()
                  listOf(null)
                  
                } catch (exception: Throwable) {
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
              
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.showMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                // Takes an id like showBannerAd. The id is unpacked outside the try, so a bad
                // argument is not wrapped.
                listOf(api.showMRecAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.hideMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.hideMRecAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.getStateFromMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              val args = message as List<Any?>
              val idArg = args[0] as String
              val wrapped: List<Any?> = try {
                listOf(api.getStateFromMRecAd(idArg))
              } catch (exception: Throwable) {
                FusionAdsErrorsUtils.wrapError(exception)
              }
              reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.destroyMRecAd$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.destroyMRecAd()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.updateUid2Token$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.updateUid2Token()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.openDebugger$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.openDebugger()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.isTablet$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                val wrapped: List<Any?> = try {
                  // isTablet returns a result, so it is wrapped like the state lookups: a
                  // one-element list on success, wrapError output on failure.
                  listOf(api.isTablet())
                } catch (exception: Throwable) {
                  FusionAdsErrorsUtils.wrapError(exception)
                }
                reply.reply(wrapped)
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.afterAcceptPrivacy$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.afterAcceptPrivacy()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.updateOrientation$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.updateOrientation()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.axonTraceEvent$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.axonTraceEvent()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.clearEngineCaches$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.clearEngineCaches()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
        run {
          val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi.testMessage$separatedMessageChannelSuffix"
          val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, codec)
          if (api != null) {
            channel.setMessageHandler { message, reply ->
              
                api.testMessage()
                reply.reply("")
            
            }
          } else {
            channel.setMessageHandler(null)
          }
        }
  }
}
}
