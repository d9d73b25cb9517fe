/*
 * Loads and shows a full-screen rewarded ad from the Google Mobile Ads SDK for the engine, with
 * optional floor-price targeting. When a floor is known, load adds it as a custom-targeting value.
 * On success it resolves floor targeting against the response's mediation group, stores the ad
 * with that result in State, attaches the full-screen and paid-event callbacks and reports the
 * load. show records the show request in State before presenting, so later paid events can carry
 * its placement, and it reports each earned reward. All of the ad's data lives in state:
 * getRewardedAd, onPaid and the callbacks read it, and destroy or a failed load clears it.
 */
package guru.ads.fusion.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ads.rewarded.RewardedAdBase
import ads.rewarded.RewardedShowRequest
import com.google.android.gms.ads.AdValue
import ads.load.AdLoadParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

class AdMobRewardedAd(
    val applicationContext: Context,
    val adConfig: AdConfig
) : RewardedAdBase(
    engineId = adConfig.engineId,
    adUnitId = adConfig.adUnitId,
    adPlatform = AdPlatform.AdMob
) {
    /**
     * Null until a load succeeds; replaced whole by each successful load and reset to null by
     * destroy or a failed load.
     */
    var state: State? = null
    /**
     * With no capabilities configured the set is empty. load reads it only for the strict-floor
     * flag it logs, and passes it to the resolver.
     */
    val targeting = AdMobFloorTargetingConfig(adConfig.aggregatorCapabilities ?: emptySet())

    /**
     * Bundles the loaded ad with its targeting outcome; lastShowRequest is the one mutable field
     * and is set only by show.
     */
    data class State(
        val ad: RewardedAd,
        val revenueOverride: Double?,
        val mediationGroupName: String?,
        var lastShowRequest: RewardedShowRequest? = null
    )

    override fun load(params: AdLoadParams?): Boolean {
        return runCatching {
            logWarning("Loading rewarded ad")
            logInfo("Loading rewarded ad for ${adConfig.adUnitId}")
            val requestBuilder = AdRequest.Builder()
            // With no floor from params or adConfig, no targeting key is added and a plain request
            // is built.
            floorOf(params)?.let { floor ->
                // Floor price times 1000, two decimals, trailing zeros dropped ("0" for zero)
                val floorUsd = BigDecimal
                    .valueOf(floor * 1000)
                    .setScale(2, RoundingMode.HALF_UP)
                    .let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() }
                    .toPlainString()
                // Worked examples: 0.0025 becomes 2.5, then 2.50 at scale 2, then "2.5". 1.0
                // becomes 1000.00, which stripTrailingZeros turns into 1E+3, and toPlainString
                // writes back as "1000". 0.0 gives "0".
                requestBuilder.addCustomTargeting("floor", floorUsd)
                logInfo(
                    "AdMob rewarded floor targeting enabled floor=$floorUsd strict=${
                        targeting.capabilities.contains("admob_strict_floor_targeting")
                    }"
                )
            }
            val request = requestBuilder.build()
            // Returns at once, so true from load means the request started; the callback object
            // below delivers the result later.
            RewardedAd.load(
                applicationContext,
                adConfig.adUnitId,
                request,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        logError("onAdFailedToLoad: code=${error.code}, message=${error.message}", null)

                        notifyLoadFailed(
                            LoadFailedInfo(
                                engineId = engineId,
                                adPlatform = AdPlatform.AdMob,
                                adType = AdType.Rewarded,
                                adUnitId = adConfig.adUnitId,
                                error = AdMobError(error),
                                context = null
                            )
                        )
                        // The listeners are cleared after the failure is reported, which also
                        // drops any ad kept from an earlier successful load.
                        state?.ad?.fullScreenContentCallback = null
                        state?.ad?.onPaidEventListener = null
                        state = null
                    }

                    override fun onAdLoaded(ad: RewardedAd) {
                        logWarning("onAdLoaded")

                        // The floor is taken again from params, and the group name from the
                        // response extras, where it may be missing. A null result means targeting
                        // was skipped, a null missReason a match, anything else a downgrade; only
                        // the log line differs between them.
                        val targetingResult = AdMobFloorTargetingResolver.resolve(
                            revenue = floorOf(params),
                            rawGroupName = ad.responseInfo?.responseExtras?.getString("mediation_group_name"),
                            config = targeting
                        )
                        if (targetingResult == null) {
                            logInfo("AdMob rewarded floor targeting skipped")
                        } else if (targetingResult.missReason == null) {
                            logInfo(
                                "AdMob rewarded floor targeting matched mediationGroup=${targetingResult.mediationGroupName} revenue=${targetingResult.revenueOverride}"
                            )
                        } else {
                            logDebug(
                                "AdMob rewarded floor targeting downgraded mediationGroup=${targetingResult.mediationGroupName} reason=${targetingResult.missReason} revenue=${targetingResult.revenueOverride}"
                            )
                        }

                        // Replaces any earlier State; lastShowRequest starts out null until show
                        // runs.
                        state = State(
                            ad = ad,
                            revenueOverride = targetingResult?.revenueOverride,
                            mediationGroupName = targetingResult?.mediationGroupName
                        )
                        // getRewardedAd reads the State assigned just above, so this must follow
                        // that assignment for the callbacks to reach this ad.
                        getRewardedAd()?.fullScreenContentCallback = RewardedAdCallback(this@AdMobRewardedAd)
                        getRewardedAd()?.onPaidEventListener = OnPaidEventListener { onPaid(it) }

                        // Sent last, so State and both callbacks are in place before listeners
                        // hear of the load.
                        notifyAdLoaded(
                            AdMobAdResponse(
                                engineId = engineId,
                                adType = AdType.Rewarded,
                                adUnitId = adConfig.adUnitId,
                                responseInfo = getRewardedAd()?.responseInfo,
                                revenueOverride = state?.revenueOverride
                            )
                        )
                    }
                }
            )
        }.onFailure {
            logError("load Admob Rewarded ad failed", it)
        }.isSuccess
    }

    /**
     * Unlike the other overrides it catches nothing and always returns true, even when nothing was
     * loaded.
     */
    override fun destroy(): Boolean {
        state?.ad?.fullScreenContentCallback = null
        state?.ad?.onPaidEventListener = null
        state = null
        return true
    }

    override fun show(
        activity: Activity,
        request: RewardedShowRequest?
    ): Boolean {
        return runCatching {
            // Stored before showing so onPaid, which fires later, can read the placement; with no
            // State the request is not stored.
            state?.lastShowRequest = request

            // show returns Unit, so the comparison is true exactly when an ad was present; with
            // none loaded the method returns false.
            getRewardedAd()?.show(activity) {
                logDebug("User earned the reward: amount=${it.amount} | type=${it.type}}")
                // The reward response takes its placement from the request passed in here rather
                // than from the stored one.
                notifyRewarded(
                    AdMobAdResponse(
                        engineId = engineId,
                        adType = AdType.Rewarded,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getRewardedAd()?.responseInfo,
                        placement = request?.placement,
                        revenueOverride = state?.revenueOverride
                    ),
                    AdMobRewardResult(it)
                )
            } != null
        }.onFailure {
            logError("show Admob Rewarded ad failed", it)
        }.getOrDefault(false)
    }

    fun getRewardedAd(): RewardedAd? = state?.ad

    /** The floor of a load: the one asked for, else the unit's own. */
    fun floorOf(params: AdLoadParams?): Double? = params?.requiredFloorPrice ?: adConfig.requiredDefaultFloorPrice

    /** The paid event of the shown ad (valueMicros in millionths: 1500000 is 1.5) reaches the listeners as revenue paid. */
    fun onPaid(adValue: AdValue) {
        logDebug("Rewarded ad paid event: ${adValue.valueMicros}")
        // Placement is null when no show request reached show for the current State.
        notifyAdRevenuePaid(
            AdMobAdResponse(
                engineId,
                AdType.Rewarded,
                adConfig.adUnitId,
                getRewardedAd()?.responseInfo,
                adValue,
                state?.lastShowRequest?.placement
            )
        )
    }
}
