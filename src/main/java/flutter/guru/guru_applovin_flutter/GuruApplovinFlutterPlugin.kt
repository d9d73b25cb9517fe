/*
 * Connects a Flutter method channel named "guru_applovin_flutter" to the native ad SDKs. Each Dart
 * call arrives in onMethodCall, which refuses it while no activity is attached and otherwise
 * routes it to a handler that checks arguments and answers through the channel result. Ad handlers
 * work on per-format objects (banner, MREC, interstitial, rewarded) looked up or created by the
 * numeric "id" argument. SDK setup runs at most once per plugin instance through initialize,
 * reached directly or through gatherConsentAndInitialize, where a 15-second fallback, a consent
 * listener and a direct check race under a shared one-shot result. The activity field, the pending
 * fallback task and the initialized flag are the state that these paths share.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.applovin.sdk.AppLovinSdkUtils
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.FormError
import com.inmobi.sdk.InMobiSdk
import com.mobilefuse.sdk.MobileFuseTargetingData
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo

import flutter.guru.guru_applovin_flutter.log.Logger

import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.Result

import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Plays three Flutter plugin roles. Engine attachment creates the channel, activity attachment
 * supplies the Activity that almost every handler needs, and call handling dispatches by method
 * name.
 */
class GuruApplovinFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Passed to each create call on BannerAd, MrecAd, InterstitialAd and RewardedAd. It must be
     * assigned by onAttachedToEngine before any load call, since reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    /**
     * Assigned in attachActivity from the attached activity's application context. detachActivity
     * does not reset it.
     */
    private var context: Context? = null
    /**
     * Null whenever no activity is attached. onMethodCall rejects every call in that state, so
     * handlers it reaches start with a non-null activity.
     */
    private var activity: Activity? = null

    /**
     * Holds the scheduled 15-second fallback of gatherConsentAndInitialize. It is reset to null
     * only when consent allows ads. After the fallback has run it stays set, so later calls
     * schedule no new fallback.
     */
    private var timeoutTask: Runnable? = null

    /**
     * Built on first use with whatever activity is attached at that moment, and never rebuilt
     * afterwards. checkNotNull throws IllegalStateException if no activity is attached when it is
     * first read.
     */
    private val consentManager by lazy {
        ConsentManager(checkNotNull(activity))
    }
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onAttachedToActivity")
        // A null activity is ignored inside attachActivity, so the previous state is kept.
        this.attachActivity(binding.activity)
    }

    /**
     * A configuration change detaches and then reattaches. detachActivity therefore runs first and
     * hands the outgoing activity to BannerAd.detach.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        this.detachActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.attachActivity(binding.activity)
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onAttachedToEngine")
        // The channel name has to match the one used on the Dart side, or no calls arrive.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_applovin_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        Logger.info("Ads", "GuruApplovinFlutterPlugin onDetachedFromActivity")
        this.detachActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only unregisters the handler. Ad objects and the activity reference are left as they
        // are.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // This check runs before dispatch, so even calls that need no ad object, such as
        // hasUserConsent or isTablet, fail with no_activity while detached.
        if(activity == null) {
            Logger.warn("Ads", "GuruApplovinFlutterPlugin onMethodCall activity is null")
            result.error("no_activity", "firebase_admob plugin requires a foreground activity", null)
            return
        }
        var transId:Int? = null
        // "id" is read only when the arguments are a map. Calls sent without a map keep transId
        // null, and the ad handlers then answer no_hash_id.
        if (call.arguments is Map<*, *>) {
            transId = call.argument<Int>("id")
        }

        Logger.info("Ads", "GuruApplovinFlutterPlugin onMethodCall id: $transId method:${call.method}")

        // Any method name not listed below answers notImplemented. disposeMrecAd is routed to
        // disposeBannerAd, which looks the id up through BannerAd.find.
        when (call.method) {
            // BaseAd
            "afterAcceptPrivacy" -> this.acceptPrivacy(call, result)
            "openDebugger" -> this.showMediationDebugger(result = result)
            "setDebugMode" -> this.setDebugMode(call, result = result)
            "updateUid2Token" -> this.updateUid2Token(call, result = result)
            "hasUserConsent" -> this.hasUserConsent(result = result)
            "isTablet" -> this.isTablet(result = result)
            "gatherConsentAndInitialize" -> this.gatherConsentAndInitialize(call, result = result)
            "initialize" -> this.initialize(call, result = result)
            "getBannerAdSize" -> this.getBannerAdSize(call, result = result)
            "updateOrientation" -> this.updateOrientation(call, result = result)

            // interstitial ad transactions
            "loadInterstitialAd" -> this.loadInterstitialAd(transId, call, result = result)
            "isInterstitialAdLoaded" -> this.isInterstitialAdLoaded(transId, result = result)
            "showInterstitialAd" -> this.showInterstitialAd(transId, call, result = result)
            "disposeInterstitialAd" -> this.disposeInterstitialAd(transId, result = result)
            "getInterstitialAdState" -> this.getInterstitialAdState(transId, result = result)

            // banner ad transactions
            "loadBannerAd" -> this.loadBannerAd(transId, call, result = result)
            "showBannerAd" -> this.showBannerAd(transId, call, result = result)

            "hideBannerAd" -> this.hideBannerAd(transId, result = result)
            "disposeBannerAd" -> this.disposeBannerAd(transId, result = result)
            "loadMrecAd" -> this.loadMrecAd(transId, call, result = result)
            "showMrecAd" -> this.showMrecAd(transId, call, result = result)
            "hideMrecAd" -> this.hideMrecAd(transId, result = result)
            "disposeMrecAd" -> this.disposeBannerAd(transId, result = result) // same as bannerad

            // rewarded ad transactions
            "loadRewardedVideoAd" -> this.loadRewardedVideoAd(transId, call, result = result)
            "showRewardedVideoAd" -> this.showRewardedVideoAd(transId, call, result = result)
            "disposeRewardedAd" -> this.disposeRewardedVideoAd(transId, result = result)
            "getRewardedAdState" -> this.getRewardedAdState(transId, result = result)

            else -> result.notImplemented()
        }
    }

    private fun attachActivity(activity: Activity?) {
        // The activity is stored in AdHelp and in Logger as well as in this plugin, so all three
        // must be set together here.
        if(activity != null) {
            AdHelp.setActivity(activity)
            this.activity = activity
            this.context = activity.applicationContext
            Logger.attach(activity)
        }
    }

    private fun detachActivity() {
        // BannerAd.detach receives the outgoing activity before the field is nulled. Swapping
        // these two lines would pass it null.
        BannerAd.detach(this.activity)
        this.activity = null
        AdHelp.clearActivity()
    }
    private fun acceptPrivacy(call: MethodCall, result: Result) {
        Logger.debug("Ads", "applovin native callAfterAcceptPrivacy")
        // Records consent as granted in the AppLovin privacy settings, whatever the call arguments
        // contain.
        AppLovinPrivacySettings.setHasUserConsent(true, this.activity)
        result.success(true)
    }

    private fun showMediationDebugger(result: Result) {
        // Answers true as soon as the debugger is requested. The result does not wait for the
        // debugger screen.
        AppLovinSdk.getInstance(this.activity).showMediationDebugger()
        result.success(true)
    }

    private fun setDebugMode(call: MethodCall, result: Result) {
        if(activity == null) {
            Logger.warn("Ads", "applovin native callSetDebugMode activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        // A missing or null "debug_mode" means false, which switches verbose logging off.
        val debugMode :Boolean = call.argument<Boolean?>("debug_mode") ?: false
        AppLovinSdk.getInstance(this.activity).settings.setVerboseLogging(debugMode)
        result.success(true)
    }
    //region BannerAd
    private fun hideBannerAd(hashId: Int?, result: Result) {
        // The checks run in a fixed order: id, then ad lookup, then activity. Each one fails with
        // its own error code: no_hash_id, ad_not_loaded, activity_is_null.
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd no_hash_id")
            result.error("no_hash_id", "hide bannerAd lose hash id", null)
            return
        }
        val ad = BannerAd.find(hashId!!)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd ad_not_loaded")
            result.error("ad_not_loaded", "bannerAd is null", null)
            return
        }

        if (this.activity == null) {
            Logger.warn("Ads", "applovin native callHideBannerAd activity_is_null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        ad.hide(this.activity!!)
        result.success(true)
    }

    private fun disposeBannerAd(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callDisposeBannerAd no_hash_id")
            result.error("no_hash_id", "dispose bannerAd lose hash id", null)
        } else {
            // Unlike hideBannerAd, the activity is checked before the lookup, and an unknown id
            // answers ad_not_found rather than ad_not_loaded.
            if (this.activity == null) {
                Logger.warn("Ads", "applovin native callDisposeBannerAd activity_is_null")
                result.error("activity_is_null", "activity is detached", null)
                return
            }

            val ad = BannerAd.find(hashId)
            if (ad == null) {
                Logger.warn("Ads", "applovin native callDisposeBannerAd ad_not_found")
                result.error("ad_not_found", "dispose failed for bannerAd ad, no add exists for id=$hashId", null)
            } else {
                ad.dispose(this.activity!!)
                result.success(true)
            }
        }
    }

    /**
     * Answers true once load has been started on the banner object. The result does not report
     * whether an ad was actually filled.
     */
    private fun loadBannerAd(hashId: Int?, call: MethodCall, result: Result) {
        Logger.info("Ads", "applovin native callLoadBannerAd")
        if (hashId == null) {
            result.error("no_hash_id", "load bannerAd lose hash id", null)
            return
        }

        val adUnitId: String? = call.argument("adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            Logger.warn("Ads", "applovin native callLoadBannerAd adUnitId is null or empty")
            result.error(
                "no_adunit_id",
                "a null or empty adUnitId was provided for ad id=$hashId", null
            )
            return
        }

        // Both values may be null and are passed on unchanged. Only adUnitId is required.
        val amazonSlotId: String? = call.argument("adAmazonSlotId")
        val placement: String? = call.argument("placement")
        if(this.activity == null) {
            Logger.warn("Ads", "applovin native callLoadBannerAd activity is null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        // An id is a plain Int chosen by the Dart side. Loading twice with the same id goes
        // through BannerAd.create with that id again.
        val banner = BannerAd.create(hashId!!, channel)
        Logger.info("Ads", "applovin native callLoadBannerAd load")

        banner.load(this.activity!!, adUnitId = adUnitId, amazonSlotId = amazonSlotId, placement = placement)
        result.success(true)
    }

    private fun showBannerAd(hashId: Int?, call: MethodCall, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callShowBannerAd lose hash id")
            result.error("no_hash_id", "show bannerAd lose hash id", null)
            return
        }

        val ad = BannerAd.find(hashId!!)
        // Showing is allowed in the loaded state and also in the shown state, so an already
        // visible banner can be shown again with a new position or offset.
        if (ad == null || !(ad.state() == AdState.loaded() || ad.state() == AdState.shown())) {
            Logger.warn("Ads", "applovin native callShowBannerAd ad is not loaded ${ad?.state()}")
            result.error("ad_not_loaded", "show failed for banner ad, no ad was loaded ${ad?.state()}", null)
        }else {
            // A missing "position" falls back to gravity 1. A missing "offset" falls back to 0.0
            // dp, which converts to 0 px.
            val gravity: Int = call.argument("position") ?: 1
            val offsetPx:Double? = call.argument("offset") ?: 0.0

            if (this.activity == null) {
                result.error("activity_is_null", "activity_is_null", null)
                Logger.warn("Ads", "applovin native callShowBannerAd activity is null")
            } else {
                // The offset goes from dp to pixels through dpToPx. For example, an offset of 12.7
                // is cut to 12 dp, which becomes about 24 px at a screen density of 2.
                ad.show(this.activity!!, gravity = gravity, offset = this.dpToPx(offsetPx))
                result.success(true)
                Logger.info("Ads", "applovin native callShowBannerAd show")
            }
        }
    }
    //endregion
     //region InterstitialAd
    private fun loadInterstitialAd(hashId: Int?, call: MethodCall, result: Result) {
        Logger.info("Ads", "applovin native callLoadInterstitialAd")

        if (hashId == null) {
            result.error("no_hash_id", "load interstitialAd lose hash id", null)
            return
        }
        // If the object that create returns already reports loaded, the call answers true without
        // reading adUnitId or starting another load.
        val ad = InterstitialAd.create(hashId!!, channel)

        if (ad.status() == AdState.loaded()) {
            Logger.warn("Ads", "applovin native callLoadInterstitialAd ad is loaded")
            result.success(true)
        } else {
            var adUnitId: String? = call.argument("adUnitId")
            if (adUnitId.isNullOrEmpty()) {
                Logger.warn("Ads", "applovin native callLoadInterstitialAd adUnitId is null or empty")
                result.error(
                    "no_adunit_id",
                    "a null or empty adUnitId was provided for ad id=${ad.hashId()}", null
                )
            } else {
                // The Amazon slot id is optional and may reach load as null.
                val adAmazonSlotId = call.argument<String>("adAmazonSlotId")
                if(this.activity == null) {
                    Logger.warn("Ads", "applovin native callLoadInterstitialAd activity is null")
                    result.error("activity_is_null", "activity_is_null", null)
                } else {
                    Logger.info("Ads", "applovin native callLoadInterstitialAd load adAmazonSlotId:$adAmazonSlotId")
                    ad.load(this.activity!!, adUnitId, adAmazonSlotId)
                    result.success(true)
                }
            }
        }
    }

    private fun showInterstitialAd(hashId: Int?, call: MethodCall, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callShowInterstitialAd lose hash id")
            result.error("no_hash_id", "show interstitialAd lose hash id", null)
            return
        }
        val ad = InterstitialAd.find(hashId!!)
        // Only the loaded state qualifies here, unlike banners, which also accept shown. The Dart
        // side gets back whatever ad.show returns.
        if (ad == null || ad.status() != AdState.loaded()) {
            Logger.warn("Ads", "applovin native callShowInterstitialAd ad is not loaded")
            result.error("ad_not_loaded", "show failed for interstitial ad, no ad was loaded", null)
        } else {
            val placement = call.argument<String>("placement")
            result.success(ad.show(placement))
            Logger.info("Ads", "applovin native callShowInterstitialAd show")
        }
    }

    /**
     * Disposal needs no activity, and an unknown id answers ad_not_found.
     */
    private fun disposeInterstitialAd(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callDisposeInterstitialAd no_hash_id")
            result.error("no_hash_id", "dispose interstitialAd lose hash id", null)
        } else {
            val ad = InterstitialAd.find(hashId)
            if (ad == null) {
                Logger.warn("Ads", "applovin native callDisposeInterstitialAd ad_not_found")
                result.error("ad_not_found", "dispose failed for interstitialAd ad, not found ad", null)
            } else {
                ad.dispose()
                result.success(true)
            }
        }
    }

    /**
     * An unknown id is an error (no_ad_for_id), not false. Any state of a known ad other than
     * loaded answers false.
     */
    private fun isInterstitialAdLoaded(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callInterstitialAdLoaded lose hash id")
            result.error("no_hash_id", "is interstitialAd loaded lose hash id", null)
            return
        }
        val ad = InterstitialAd.find(hashId!!)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callInterstitialAdLoaded ad is not loaded")
            result.error(
                "no_ad_for_id",
                "isAdLoaded failed, no add exists for interstitialAd id=$hashId", null
            )
            return
        }
        if (ad.status() == AdState.loaded()) {
            result.success(true)
        } else {
            result.success(false)
        }
        Logger.info("Ads", "applovin native callInterstitialAdLoaded status:${ad.status()}")
    }

    private fun getInterstitialAdState(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callGetInterstitialAdsState no_hash_id")
            result.error("no_hash_id", "get Interstitial STATE lose hash id", null)
        } else {
            val ad = InterstitialAd.find(hashId)
            if (ad == null) {
                Logger.warn("Ads", "applovin native callGetInterstitialAdsState ad_not_found")
                result.error("ad_not_found", "getAdState for Interstitial ad, not found ad", null)
            } else {
                // state() is sent to Dart unchanged, while the loaded checks elsewhere compare
                // status() against AdState.loaded().
                val state = ad.state()
                Logger.info("Ads", "applovin native callGetInterstitialAdsState[${ad.name()}] ad.getState() = $state")
                result.success(state)
            }
        }
    }
    //endregion

    //region Mrec

    private fun loadMrecAd(hashId: Int?, call: MethodCall, result: Result) {
        Logger.info("Ads", "applovin native callLoadMrecAd")
        if (hashId == null) {
            result.error("no_hash_id", "load mrecAd lose hash id", null)
            return
        }

        val adUnitId: String? = call.argument("adUnitId")
        if (adUnitId.isNullOrEmpty()) {
            Logger.warn("Ads", "applovin native callLoadMrecAd adUnitId is null or empty")
            result.error(
                "no_adunit_id",
                "a null or empty adUnitId was provided for ad id=$hashId", null
            )
            return
        }

        val amazonSlotId: String? = call.argument("adAmazonSlotId")
        val placement: String? = call.argument("placement")
        if(this.activity == null) {
            Logger.warn("Ads", "applovin native callLoadMrecAd activity is null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        val mrec = MrecAd.create(hashId!!, channel)
        Logger.info("Ads", "applovin native callLoadMrecAd load")
        mrec.load(this.activity!!, adUnitId = adUnitId, amazonSlotId = amazonSlotId, placement = placement)
        result.success(true)
    }

    private fun showMrecAd(hashId: Int?, call: MethodCall, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callShowMrecAd lose hash id")
            result.error("no_hash_id", "show mrecAd lose hash id", null)
            return
        }

        val ad = MrecAd.find(hashId!!)
        if (ad == null || !(ad.state() == AdState.loaded() || ad.state() == AdState.shown())) {
            Logger.warn("Ads", "applovin native callShowMrecAd ad is not loaded ${ad?.state()}")
            result.error("ad_not_loaded", "show failed for mrec ad, no ad was loaded ${ad?.state()}", null)
        }else {
            // Both offsets are optional. A null offset stays null through dpToPx and is passed to
            // show as null.
            val horizontalOffset: Double? = call.argument<Double?>("horizontalOffset")
            val verticalOffset: Double? = call.argument<Double?>("verticalOffset")
            // The offsets are logged at warn level before the activity check, so they appear even
            // when the show then fails.
            Logger.warn("Ads", "horizontalOffset:$horizontalOffset verticalOffset:$verticalOffset")

            if (this.activity == null) {
                result.error("activity_is_null", "activity_is_null", null)
                Logger.warn("Ads", "applovin native callShowMrecAd activity is null")
            } else {
                ad.show(this.activity!!, this.dpToPx(horizontalOffset), this.dpToPx(verticalOffset))
                result.success(true)
                Logger.info("Ads", "applovin native callShowMrecAd show")
            }
        }
    }

    private fun hideMrecAd(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd no_hash_id")
            result.error("no_hash_id", "hide mrectAd lose hash id", null)
            return
        }
        // An unknown id answers ad_not_loaded here, the same code hideBannerAd uses.
        val ad = MrecAd.find(hashId!!)
        if (ad == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd ad_not_loaded")
            result.error("ad_not_loaded", "mrecAd is null", null)
            return
        }

        if (this.activity == null) {
            Logger.warn("Ads", "applovin native callHideMrecAd activity_is_null")
            result.error("activity_is_null", "activity_is_null", null)
            return
        }
        ad.hide(this.activity!!)
        result.success(true)
    }

    //endregion
    //region RewardedAd
    private fun loadRewardedVideoAd(hashId: Int?, call: MethodCall, result: Result) {
        Logger.info("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd")
        if (hashId == null) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd lose hash id")
            result.error("no_hash_id", "load rewardedVideoAd lose hash id", null)
            return
        }
        val ad = RewardedAd.create(hashId!!, channel)
        // If the ad already reports loaded, the call answers true at once and skips loading, as
        // loadInterstitialAd does.
        if (ad.status() == AdState.loaded()) {
            Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd ad is loaded")
            result.success(true)
        } else {
            var adUnitId: String? = call.argument("adUnitId")
            if (adUnitId.isNullOrEmpty()) {
                Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd adUnitId is null or empty")
                result.error(
                    "no_adunit_id",
                    "a null or empty adUnitId was provided for rewarded video id=${ad.hashId()}", null
                )
            } else {
                if(this.activity == null) {
                    Logger.warn("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd activity is null")
                    result.error("activity_is_null", "activity_is_null", null)
                } else {
                    Logger.info("Ads", "RewardedVideo applovin native callLoadRewardedVideoAd load")
                    // Unlike the interstitial path, a missing Amazon slot id is passed on as an
                    // empty string rather than null.
                    val adAmazonSlotId: String = call.argument<String>("adAmazonSlotId") ?: ""
                    ad.load(this.activity!!, adUnitId, adAmazonSlotId)
                    result.success(true)
                }
            }
        }
    }

    private fun showRewardedVideoAd(hashId: Int?, call: MethodCall, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "RewardedVideo applovin native callShowRewardedVideoAd lose hash id")
            result.error("no_hash_id", "show rewardedVideoAd lose hash id", null)
            return
        }
        val ad = RewardedAd.find(hashId!!)
        // Only the loaded state allows showing. The result carries the return value of ad.show.
        if (ad == null || ad.status() != AdState.loaded()) {
            Logger.warn("Ads", "RewardedVideo applovin native callShowRewardedVideoAd ad is not loaded")
            result.error("ad_not_loaded", "show failed for rewardedVideo ad, no ad was loaded", null)
        } else {
            val placement = call.argument<String>("placement")
            result.success(ad.show(placement = placement))
            Logger.info("Ads", "RewardedVideo applovin native callShowRewardedVideoAd show")
        }
    }

    private fun disposeRewardedVideoAd(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callDisposeRewardedVideoAd no_hash_id")
            result.error("no_hash_id", "dispose rewardedVideoAd lose hash id", null)
        } else {
            val ad = RewardedAd.find(hashId)
            if (ad == null) {
                Logger.warn("Ads", "applovin native callDisposeRewardedVideoAd ad_not_found")
                result.error("ad_not_found", "dispose failed for rewardedVideo ad, not found ad", null)
            } else {
                ad.dispose()
                result.success(true)
            }
        }
    }

    private fun getRewardedAdState(hashId: Int?, result: Result) {
        if (hashId == null) {
            Logger.warn("Ads", "applovin native callGetRewardedAdsState no_hash_id")
            result.error("no_hash_id", "get Rewarded STATE lose hash id", null)
        } else {
            val ad = RewardedAd.find(hashId)
            // An unknown id answers ad_not_found without writing a log line, unlike the other
            // state and dispose handlers.
            if (ad == null) {
                result.error("ad_not_found", "get ad state for rewardedVideo ad, not found ad", null)
            } else {
                result.success(ad.state())
            }
        }
    }
    //endregion

    private fun updateUid2Token(call: MethodCall, result: Result) {
        if(this.activity == null) {
            Logger.warn("Ads", "applovin native callUpdateUid2Token activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }

        // A missing token still answers true. Only a non-null token is handed to setUid2Token.
        val token: String? = call.argument<String?>("uid2_token")
        if(token != null){
           setUid2Token(token)
        }
        result.success(true)
        Logger.info("Ads", "native callSetUid2Token $token")
    }

    private fun dpToPx(dp: Double?): Float? {
        // The dp value is cut to an Int before conversion, so 2.9 dp is treated as 2 dp. A null
        // input gives a null output.
        return if (dp == null) {
            null
        } else AppLovinSdkUtils.dpToPx(this.activity, dp.toInt()).toFloat()
    }

    private fun hasUserConsent(result: Result) {
        // No activity check is made here because onMethodCall has already rejected calls without
        // an activity.
        val hasUserConsent = AppLovinPrivacySettings.hasUserConsent(this.activity)
        result.success(hasUserConsent)
    }

    private fun isTablet(result: Result) {
        if(this.activity == null) {
            Logger.warn("Ads", "applovin native callIsTablet activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        result.success(AppLovinSdkUtils.isTablet(this.activity!!))
    }

    /**
     * Three paths can each call initialize with the same wrapped result. They are the delayed
     * fallback, the consent-gathering listener, and the check right after gather returns.
     * OnceResult keeps Dart from getting more than one answer, and the initialized flag keeps the
     * SDK from being set up twice.
     */
    private fun gatherConsentAndInitialize(call: MethodCall, result: Result) {
        // The fallback, the consent listener and the direct check below share one answer to Dart.
        val result = OnceResult(result)
        // "debug_geography" may be missing, and then null is passed to the request builder.
        Logger.info("GuruAds", "callGatherConsentAndInitialize ${call.argument<Any>("debug_geography")}")
        val debugGeography = call.argument<Int>("debug_geography")
        val deviceId = call.argument<String>("test_device_id")
        // Only one test device id is accepted, so the set holds either zero or one entry.
        val deviceIds = if(deviceId != null) setOf(deviceId) else emptySet()
        Logger.info("GuruAds", "callGatherConsentAndInitialize debugGeography:$debugGeography, deviceIds:$deviceIds")
        // initialize anyway if consent has not been gathered within 15 seconds
        if (timeoutTask == null) {
            // The runnable captures this call's wrapped result, so a fallback scheduled now
            // answers this call even if later calls arrive.
            val runnable = Runnable {
                this.initialize(call, result)
            }
            mainHandler.postDelayed(runnable, 15000)
            timeoutTask = runnable
        }

        // The listener may fire during gather or later. Either way it routes to onConsentGathered
        // with the same call and result.
        val request = ConsentRequest.Builder(checkNotNull(activity))
            .debugGeography(debugGeography)
            .addDeviceIds(deviceIds)
            .withConsentGatheringCompleteListener { error -> onConsentGathered(call, result, error) }
            .build()

        try {
            // Any exception from gather is logged and swallowed. The method then goes on to the
            // canRequestAds check, and the fallback stays scheduled.
            consentManager.gather(request)
        } catch (e: Throwable) {
            Logger.info("GuruAds", "gather consent error! $e")
        }

        // If ads may already be requested right after gather returns, the fallback is cancelled
        // and initialization starts now. Otherwise the answer waits for the listener or the
        // fallback.
        if (consentManager.canRequestAds) {
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            timeoutTask = null
            initialize(call, result)
            return
        }
    }

    private fun onConsentGathered(call: MethodCall, result: Result, error: FormError?) {
        // A form error is only logged. The decision to initialize rests on canRequestAds alone.
        if (error != null) {
            Logger.info("GuruAds", "gather consent error! ${error.errorCode}: ${error.message}")
        }

        // When ads may not be requested, nothing answers here. The pending fallback, if one is
        // scheduled, initializes and answers after the delay instead.
        if (consentManager.canRequestAds) {
            timeoutTask?.let { mainHandler.removeCallbacks(it) }
            timeoutTask = null
            initialize(call, result)
            return
        }
    }

    /**
     * Bound to the main looper, so the fallback runnable always runs on the main thread.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Set to true once by the first call that passes the key and activity checks, and never reset.
     */
    private val initialized = AtomicBoolean(false)
    private fun initialize(call: MethodCall, result: Result) {

        // The key and activity are validated before the flag is claimed, so an invalid call does
        // not use up the one-time initialization. For example, a first call with a blank key
        // answers an error, the flag stays false, and a later valid call still initializes.
        val context: Activity? = this.activity
        // A missing key becomes "" and then fails the blank check with "maxSdkKey invalid".
        val maxSdkKey: String? = call.argument("max_sdk_key") ?: ""
        if (maxSdkKey.isNullOrBlank()) {
            Logger.info("Ads", "maxSdkKey isNullOrBlank")
            result.error("maxSdkKey invalid", "maxSdkKey invalid", null)
            return
        }
        if(context == null) {
            Logger.info("Ads", "Activity Not Attached!")
            result.error("activity not attached", "activity not attached", null)
            return
        }
        // Only the first valid call initializes the SDK. A later one (a second initialize, or the
        // 15-second fallback, the consent listener or the direct path of gatherConsentAndInitialize
        // after another of them) answers true at once.
        if(!initialized.compareAndSet(false, true)) {
            Logger.info("Ads", "call already initialized! ignore!")
            result.success(true)
            return
        }
        val debugMode :Boolean = call.argument<Boolean?>("debug_mode") ?: false
        // An empty "user_id" means no user identifier is set on the SDK settings.
        val userId :String = call.argument<String?>("user_id") ?: ""
        val tpCreativeKey = call.argument<String>("tp_creative_key")
        val amazonAppId = call.argument<String>("amazon_appId")
        // Amazon registration happens only when "amazon_appId" is non-blank. It is configured for
        // MAX mediation, with MRAID versions 1.0 to 3.0 and with logging that follows debug_mode.
        if (!amazonAppId.isNullOrBlank()  ) {
            activity?.let {
                AdRegistration.getInstance(amazonAppId, it)
                AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                AdRegistration.useGeoLocation(true)
                AdRegistration.enableLogging(debugMode)
            }
        }

        val pubmaticStoreUrl =  call.argument<String>("pubmatic_store_url")
        // A store URL that java.net.URL cannot parse throws, which is caught and logged. The
        // application info is still passed to OpenWrapSDK, just without a store URL.
        if (!pubmaticStoreUrl.isNullOrBlank()) {
            val applicationInfo = POBApplicationInfo()
            try {
                applicationInfo.storeURL = URL(pubmaticStoreUrl)
            }catch (e:Throwable) {
                Logger.warn("Ads", "set pubmatic Store url error $e")
            }
            OpenWrapSDK.setApplicationInfo(applicationInfo)
        }

        val uid2Token: String? = call.argument<String?>("uid2_token")
        // A token given at initialize time follows the same path as updateUid2Token.
        if(uid2Token != null){
            setUid2Token(uid2Token)
        }

        // maxSdkKey is non-null from this point on because the blank check above returned
        // otherwise.
        val initConfigBuilder =
            AppLovinSdkInitializationConfiguration.builder(maxSdkKey,context)
                .setMediationProvider("max")
        val segmentCollectionBuilder = MaxSegmentCollection.builder()
        // The JSON text is parsed with Gson. A malformed string makes fromJson throw, and this
        // method does not catch it.
        val segments: String? = call.argument("segments")
        if(!segments.isNullOrBlank()) {
            val wrapper : SegmentCollectionWrapper = GsonUtil.gson.fromJson(segments, SegmentCollectionWrapper::class.java)
            for (item:SegmentWrapper in wrapper.segments) {
                // Entries with a key of 0 or below, or with an empty values list, are skipped. For
                // example, key 0 with values [5] is dropped, while key 3 with values [1, 2] is
                // added as one segment.
                if(item.key > 0 && item.values.isNotEmpty()) {
                    segmentCollectionBuilder.addSegment(MaxSegment(item.key, item.values))
                    Logger.debug("Ads", "addSegment ${item.key} ${item.values}")
                }
            }
        }
        val initConfig = initConfigBuilder.setSegmentCollection(segmentCollectionBuilder.build()).build()

        // These settings are applied before initialize is called: the user id when present, muted
        // audio, verbose logging from debug_mode, and one extra parameter.
        val settings: AppLovinSdkSettings? = AppLovinSdk.getInstance(context).settings
        if(settings != null) {
            if(userId.isNotEmpty()) {
                settings.userIdentifier = userId
                Logger.info("Ads", "set userId${userId} success")
            }else {
                Logger.info("Ads", "userId is null")
            }
            settings.isMuted = true
            settings.setVerboseLogging(debugMode)
            settings.setExtraParameter("enable_black_screen_fixes", "true")
        }
         // Keeps the completion callback from answering a second time if the SDK calls it more
         // than once.
         var isInvoked:Boolean = false
        // When AppLovin finishes initializing, the PAGConfig calls run inside a try (failures are
        // only logged), then Dart gets true, and after that Google Mobile Ads initialization is
        // launched on the main dispatcher.
        AppLovinSdk.getInstance(this.activity).initialize(initConfig) { _ ->
            try {
                PAGConfig.updateAudienceFlag(-1)
                PAGConfig.debugLog(true)
            }catch (e: Throwable) {
                Logger.info("Ads", "AppLovinSdk PAGConfig update config error:$e")
            }

            if(!isInvoked) {
                result.success(true)
            }
            Logger.info("Ads", "AppLovinSdk initializeSdk success")
            isInvoked = true

            // The activity is read again when the callback runs. If it has been detached by then,
            // Google Mobile Ads initialization is skipped.
            activity?.let { currentActivity ->
                CoroutineScope(Dispatchers.Main).launch {
                    MobileAds.initialize(currentActivity) {
                        Logger.debug("Ads", "MobileAds initialize completed!")
                    }
                }
            }
        }
    }



    private fun getBannerAdSize(call: MethodCall, result: Result) {
        if(this.activity == null) {
            Logger.warn("Ads", "applovin native callGetBannerAdSize activity_is_null")
            result.error("no attach activity", "Activity is null!", null)
            return
        }
        val isTablet = AppLovinSdkUtils.isTablet(this.activity!!)
        // The height is returned in pixels: 90 dp on tablets and 50 dp otherwise. For example, a
        // phone at density 3 gets 150 px, sent as 150.0.
        val height: Int = AppLovinSdkUtils.dpToPx(this.activity, if (isTablet)  90 else 50)
        // The width is always the fixed value -1.0. Only the height depends on the device.
        val adSize: Map<String, Double> = mapOf("width" to -1.0, "height" to height.toDouble())

        result.success(adSize)
        Logger.warn("Ads", "native callGetBannerAdSize $adSize")
    }

    private fun updateOrientation(call: MethodCall, result: Result) {
        // A missing "orientation" becomes 0. The call answers true without waiting for the banners
        // to update.
        val orientation :Int = call.argument<Int?>("orientation") ?: 0
        this.activity?.let { BannerAd.updateOrientation(it, orientation) }
        result.success(true)
    }



    private fun setUid2Token(uid2Token: String?) {
        // Synchronized on the plugin instance, so updates coming from updateUid2Token and from
        // initialize reach the ad networks one at a time.
        synchronized(this@GuruApplovinFlutterPlugin) {
            // The token is forwarded only when AdHelp.setStoredId returns true. Otherwise InMobi,
            // PubMatic, TradPlus and MobileFuse are left untouched.
            if (uid2Token != null && AdHelp.setStoredId(uid2Token)) {
                Logger.info("Ads", "set uid2Token success $uid2Token")

                //InMobi
                val jsonObject = JSONObject()
                // InMobi receives the token inside a JSON object whose key is the same identifier
                // string that PubMatic and MobileFuse get below.
                jsonObject.put("uidapi.com", uid2Token)
                InMobiSdk.setPublisherProvidedUnifiedId(jsonObject)

                //PubMatic
                val extUserId = POBExternalUserId("uidapi.com", uid2Token)
                extUserId.setAtype(1)
                OpenWrapSDK.addExternalUserId(extUserId)

                //TradPlus
                val userDataInfo = UserDataInfo()
                userDataInfo.setAdvertisingToken(uid2Token)
                TPSettingManager.getInstance().setUserDataInfo(userDataInfo)

                //mobileFuse
                MobileFuseTargetingData.setExtendedUserId("uidapi.com", uid2Token)


            }
        }
    }

    /** Passes on the first answer only. */
    private class OnceResult(private val result: Result) : Result {
        /**
         * compareAndSet lets exactly one of success, error or notImplemented through, whichever
         * thread calls first. Every later call on this wrapper is dropped without a log.
         */
        private val answered = AtomicBoolean(false)

        override fun success(value: Any?) {
            if (answered.compareAndSet(false, true)) result.success(value)
        }

        /**
         * An error answer also uses up the single answer, so a later success from another path is
         * ignored.
         */
        override fun error(code: String, message: String?, details: Any?) {
            if (answered.compareAndSet(false, true)) result.error(code, message, details)
        }

        override fun notImplemented() {
            if (answered.compareAndSet(false, true)) result.notImplemented()
        }
    }
}
