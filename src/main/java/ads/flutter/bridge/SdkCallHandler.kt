/*
 * Carries SDK-level Flutter channel calls selected by mode: mode 0 parses a JSON AdsProfile and
 * initializes FusionAdsSdk, mode 1 records AppLovin user consent, and any other mode starts
 * loading a rewarded ad. Mode 0 replies only through its safe callback, on a fresh start once
 * initialize runs its completion block. On success it stores the SDK and a new AdEngineCache on
 * the plugin for later calls. The other modes reply at once with a one-element list or the wrapped
 * error.
 */
package ads.flutter.bridge

import ad.strategy.GsonHolder
import ad.strategy.AdEngineCache
import com.applovin.sdk.AppLovinPrivacySettings
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.utils.log.Logger
import guru.flutter.ads.fusion.fusion_ads_flutter.FlutterError
import io.flutter.plugin.common.BasicMessageChannel

class SdkCallHandler(
    private val plugin: FusionAdsFlutterPlugin,
    private val mode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            0 -> {
                val args = message as List<Any?>
                val adsProfileJson = args[0] as String
                // Sends the initialization outcome back over the channel
                val safe: (Result<Unit>) -> Unit = { result ->
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        reply.reply(ErrorReplyFactory.wrapError(error))
                    } else {
                        reply.reply(listOf(null))
                    }
                }
                // Any throw in this block reaches safe as a failure, so mode 0 never calls reply
                // directly.
                runCatching {
                    val ctx = plugin.requireContext()
                    // isBlank rejects both an empty string and whitespace-only input before Gson
                    // sees it.
                    if (adsProfileJson.isBlank()) {
                        FusionAdsFlutterPlugin.logError("AdsProfile is null or empty!")
                        throw FlutterError(
                            "INVALID_ADS_PROFILE",
                            "AdsProfile is null or empty!"
                        )
                    }
                    // The catch below always throws, so reaching the log line means adsProfile was
                    // assigned.
                    lateinit var adsProfile: AdsProfile
                    try {
                        adsProfile = GsonHolder.gson.fromJson(adsProfileJson, AdsProfile::class.java)
                    } catch (e: Exception) {
                        FusionAdsFlutterPlugin.logError("Failed to parse AdsProfile: ${e.message}")
                        throw FlutterError(
                            "INVALID_ADS_PROFILE",
                            "Failed to parse AdsProfile: ${e.message}"
                        )
                    }
                    Logger.info("FFAds", "Initializing FusionAdsSdk with AdsProfile: $adsProfile")
                    try {
                        val sdk = FusionAdsSdk.getInstance(ctx)
                        // A repeat request replies success but ignores its AdsProfile.
                        // fusionAdsSdk and strategyManager are still set from the existing SDK.
                        if (sdk.initialized.get()) {
                            FusionAdsFlutterPlugin.logError(
                                "request initialize while sdk already initialized! latter initialization and AdsProfile would be ignored!"
                            )
                            plugin.fusionAdsSdk = sdk
                            plugin.strategyManager = AdEngineCache(sdk.engineManager)
                            safe.invoke(Result.success(Unit))
                        } else {
                            // The reply is sent only when this completion block runs, and until
                            // then the Dart call stays pending.
                            sdk.initialize(adsProfile, plugin.hostApi) {
                                // Once every platform has answered: the SDK is stored first because
                                // the engine cache is built from its engine manager.
                                Logger.info("FFAds", "FusionAdsSdk initialized!")
                                plugin.fusionAdsSdk = sdk
                                plugin.strategyManager = AdEngineCache(sdk.engineManager)
                                safe.invoke(Result.success(Unit))
                            }
                        }
                    } catch (e: Exception) {
                        FusionAdsFlutterPlugin.logError("Failed to initialize FusionAdsSdk: ${e.message}")
                        throw FlutterError(
                            "INITIALIZATION_FAILED",
                            "Failed to initialize FusionAdsSdk: ${e.message}"
                        )
                    }
                }.getOrElse { safe.invoke(Result.failure(it)) }
            }
            1 -> {
                val r = runCatching {
                    val ctx = plugin.requireContext()
                    val sdk = FusionAdsSdk.getInstance(ctx)
                    Logger.info("Ads", "applovin native callAfterAcceptPrivacy")
                    // Consent is always set to true on the SDK's application context, and this
                    // mode reads no arguments from the message.
                    AppLovinPrivacySettings.setHasUserConsent(true, sdk.appContext)
                    listOf(null)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            else -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    val engine = plugin.getRewardedEngine(adId, "loadRewardedAd")
                    var success = false
                    // Without isInitialized the reply is false and no load starts. States other
                    // than idle, loading or loaded also give false.
                    if (engine.isInitialized) {
                        val state = engine.currentState()
                        // Only an idle ad starts loading; one already loading or loaded counts as success
                        if (state == engine.getIdleState()) {
                            // A true reply here means load was called, not that an ad is ready.
                            engine.load()
                            success = true
                        } else if (state == engine.getLoadingState() || state == engine.getLoadedState()) {
                            success = true
                        }
                    }
                    // The reply is [true] or [false]. An error reply comes only from a throw
                    // inside this block.
                    listOf(success)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
        }
    }
}
