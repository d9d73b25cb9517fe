/*
 * Connects the ad engine to AppLovin MAX. The one allowed initialize call passes profile values to
 * the Amazon, PubMatic, InMobi and TradPlus SDKs, builds the MAX segment and settings
 * configuration, and starts the AppLovin SDK with a listener that receives the caller's completion
 * callback. The create methods hand out format adapters. Native, interstitial and rewarded
 * adapters are kept in process-wide maps keyed by the config's cache key, so repeated requests for
 * one key get the same object. Banner and MREC adapters are built new on every call.
 */
package guru.ads.fusion.max

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.banner.BaseBannerAd
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.inmobi.sdk.InMobiSdk
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.core.SegmentCollectionWrapper
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import ads.interstitial.InterstitialAd2
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import ads.unit.MRecAd
import app.fullscreen.FullscreenNativeAd
import org.json.JSONObject
import ads.rewarded.RewardedAdBase
import ad.strategy.Uid2Settings

class MaxAdsSdkAdapter(internal val context: Context) : AdProvider() {

    /** 是否已调用初始化 */
    private val initialized = AtomicBoolean(false)

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The maps live in the companion, so every adapter instance shares them; an entry made with
     * one instance's context is also returned to later instances.
     */
    companion object {

        /**Interstitial广告实例缓存 */
        private val interstitialAdapters = ConcurrentHashMap<String, Any>()

        /**Rewarded广告实例缓存 */
        private val rewardedAdapters = ConcurrentHashMap<String, Any>()

        /**Native广告实例缓存 */
        private val nativeAdapters = ConcurrentHashMap<String, Any>()

        private var instance: MaxAdsSdkAdapter? = null
    }

    override val adPlatform: AdPlatform = AdPlatform.MAX

    /**
     * The flag is set before the key check, so a call with a blank maxSdkKey still uses up the
     * only initialization this instance allows; it reports failure.
     */
    override fun initialize(adsProfile: AdsProfile, onCompleted: (AdProvider, Boolean) -> Unit) {
        // compareAndSet lets only the first caller proceed. Later calls, concurrent ones included,
        // get the SDK's current isInitialized, which is false while the first initialization is
        // still running.
        if (!initialized.compareAndSet(false, true)) {
            Logger.warn("MaxAdsSdk", "call already initialized! ignore!")
            onCompleted(this, AppLovinSdk.getInstance(context).isInitialized)
            return
        }
        if (adsProfile.maxSdkKey.isNullOrBlank()) {
            Logger.warn("MaxAdsSdk", "maxSdkKey isNullOrBlank")
            onCompleted(this, false)
            return
        }
        adsProfile.amazonAppId?.let {
            if (it.isNotBlank()) {
                // Amazon is registered with its MRAID, geolocation and logging options only when
                // the ID is non-blank; a null or blank ID skips Amazon setup.
                AdRegistration.getInstance(adsProfile.amazonAppId, context)
                // 设置支持的所有MRAID版本
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                AdRegistration.useGeoLocation(true)
                AdRegistration.enableLogging(adsProfile.debugMode)
            }
        }

        // pubmatic AppInfo
        adsProfile.pubmaticStoreUrl?.let {
            if (it.isNotBlank()) {
                val applicationInfo = POBApplicationInfo()
                try {
                    // A malformed URL throws here; the error is logged and the application info is
                    // still set, without a store URL.
                    applicationInfo.storeURL = URL(adsProfile.pubmaticStoreUrl)
                } catch (e: Throwable) {
                    Logger.warn("MaxAdsSdk", "set pubmatic Store url error $e")
                }
                OpenWrapSDK.setApplicationInfo(applicationInfo)
            }
        }

        val uid2Token = adsProfile.uid2Token
        // A non-empty token goes to the UID2 settings and to the InMobi, PubMatic and TradPlus
        // SDKs under the same source name, all before the AppLovin SDK starts.
        if (uid2Token != null && uid2Token.isNotEmpty()) {
            Uid2Settings.token = uid2Token
            Logger.debug("MaxAdsSdk", "set uid2Token success $uid2Token")

            //inmobi
            val uidIds = JSONObject().apply {
                put("uidapi.com", uid2Token)
            }
            InMobiSdk.setPublisherProvidedUnifiedId(uidIds)

            //pubmatic
            val externalUserId = POBExternalUserId("uidapi.com", uid2Token).apply {
                atype = 1
            }
            OpenWrapSDK.addExternalUserId(externalUserId)

            //tradplus
            val userDataInfo = UserDataInfo()
            userDataInfo.setAdvertisingToken(uid2Token)
            TPSettingManager.getInstance().setUserDataInfo(userDataInfo)
        }



        val builder = AppLovinSdkInitializationConfiguration.builder(
            adsProfile.maxSdkKey, context
        )
        //mediation provider
        builder.setMediationProvider(AppLovinMediationProvider.MAX)

        // max segments
        val maxSegmentCollection = MaxSegmentCollection.builder()
        // Segments with a key of 0 or less, or with no values, are skipped without being reported.
        // Gson leaves fields absent from the profile JSON null, defaults notwithstanding.
        val segments: SegmentCollectionWrapper? = adsProfile.segments
        // A null collection or list gives an empty loop, so the built segment collection is empty.
        // Example: key 2 with [1, 3] and key 0 with [5] adds only the first.
        for (segment in segments?.segments.orEmpty()) {
            if (segment.key > 0 && !segment.values.isNullOrEmpty()) {
                maxSegmentCollection.addSegment(MaxSegment(segment.key, segment.values))
                Logger.info("MaxAdsSdk", "addSegment ${segment.key} ${segment.values}")
            }
        }
        val segmentCollection = maxSegmentCollection.build()
        builder.setSegmentCollection(segmentCollection)

        val initializationConfiguration: AppLovinSdkInitializationConfiguration =
            builder.build()

        // These settings are changed on the same SDK instance before the initialize call below, so
        // muting, logging, user identifier and extra parameters are set before initialization
        // starts.
        val maxSettings = AppLovinSdk.getInstance(context).settings
        // init settings
        maxSettings?.let {
            val userId: String? = adsProfile.userId
            // A null or empty userId leaves the identifier unset.
            if (!userId.isNullOrEmpty()) {
                maxSettings.userIdentifier = adsProfile.userId
                Logger.debug("MaxAdsSdk", "set userId${adsProfile.userId} success")
            } else {
                Logger.debug("MaxAdsSdk", "userId is null")
            }
            it.isMuted = true
            it.setVerboseLogging(adsProfile.debugMode)
            it.setExtraParameter("enable_black_screen_fixes", "true")

            //禁用b2b
            adsProfile.maxB2BDisabledAdUnitIds?.let { b2bDisabledAdUnitIds ->
                if (b2bDisabledAdUnitIds.isNotEmpty()) {
                    Logger.debug("MaxAdsSdk", "disable_b2b_ad_unit_ids ${adsProfile.maxB2BDisabledAdUnitIds}")
                    // The IDs are joined with commas, e.g. ["a", "b"] gives "a,b"; an empty list
                    // sets nothing.
                    it.setExtraParameter(
                        "disable_b2b_ad_unit_ids",
                        b2bDisabledAdUnitIds.joinToString(",")
                    )
                }
            }
        }

        // A mutable boolean holder, false at start, handed to the listener along with the caller's
        // callback and this adapter.
        val completeOnce = Ref.BooleanRef()
        // 初始化
        AppLovinSdk.getInstance(context).initialize(
            initializationConfiguration,
            MaxSdkInitListener(
                completeOnce,
                onCompleted,
                this,
                adsProfile,
            )
        )

    }

    /**
     * Banner adapters are not cached; each call builds a new one tied to the given activity.
     */
    override fun createBanner(
        activity: Activity,
        adConfig: AdConfig
    ): BaseBannerAd? = MaxBannerAdapter(activity, adConfig)


    override fun createNative(
        adConfig: AdConfig
    ): FullscreenNativeAd? {
        // getOrPut on a ConcurrentHashMap keeps only one value per key even when two threads race,
        // so every caller for a key receives the same adapter. The cast holds because this map
        // only stores native adapters.
        return nativeAdapters.getOrPut(adConfig.buildCacheKey()) {
            MaxNativeAdAdapter(context, adConfig)
        } as FullscreenNativeAd
    }

    override fun createInterstitial(
        adConfig: AdConfig
    ): InterstitialAd2 {
        // Same per-key caching as native: the first config with a given cache key builds the
        // adapter with this instance's context.
        return interstitialAdapters.getOrPut(adConfig.buildCacheKey()) {
            MaxInterstitialAdapter(context, adConfig)
        } as InterstitialAd2
    }

    override fun createMRec(
        activity: Activity,
        adConfig: AdConfig
    ): MRecAd? = MaxMrecAdapter(activity, adConfig)


    override fun createRewarded(
        adConfig: AdConfig
    ): RewardedAdBase {
        return rewardedAdapters.getOrPut(adConfig.buildCacheKey()) {
            MaxRewardedAdapter(context, adConfig)
        } as RewardedAdBase
    }
}
