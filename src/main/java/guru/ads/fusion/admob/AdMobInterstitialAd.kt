/*
 * Loads and shows an AdMob interstitial for the shared interstitial base class. load picks a floor
 * from the load params or the config and adds it as "floor" custom targeting. It then starts
 * InterstitialAd.load with a listener bound to the same params. When the load succeeds, the
 * listener turns floor targeting into a revenue override and a mediation group, stores them with
 * the ad in currentAd, attaches the full-screen and paid callbacks and reports the load. show
 * records its request in currentAd before showing, so paid events can report that placement. A
 * failed load and destroy both detach callbacks and clear currentAd.
 */
package guru.ads.fusion.admob

import android.app.Activity
import android.content.Context
import ads.load.AdLoadParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/**
 * AdMob Interstitial Ad implementation
 */
class AdMobInterstitialAd(
    val appContext: Context,
    val adConfig: AdConfig
) : InterstitialAd2(
    engineId = adConfig.engineId,
    adUnitId = adConfig.adUnitId,
    adPlatform = AdPlatform.AdMob
) {

    /**
     * One loaded ad together with its floor decision. lastShowRequest is the only mutable part:
     * show writes it and onPaid reads it.
     */
    data class State(
        val ad: InterstitialAd,
        val revenueOverride: Double?,
        val mediationGroupName: String?,
        var lastShowRequest: InterstitialShowParams? = null
    )

    /**
     * Built once from the config's capabilities, with null treated as an empty set.
     */
    val floorSettings = AdMobFloorTargetingConfig(adConfig.aggregatorCapabilities.orEmpty())

    // Single property to track the loaded ad
    var currentAd: State? = null

    // Expose interstitialAd for compatibility with existing code
    val interstitialAd: InterstitialAd?
        get() = currentAd?.ad

    /**
     * AdMob interstitial load callback
     */
    class AdMobInterstitialListener(
        private val owner: AdMobInterstitialAd,
        private val params: AdLoadParams?
    ) : InterstitialAdLoadCallback() {

        /**
         * The floor is worked out again from the same params that load used, so the request and
         * the resolution agree on one value.
         */
        override fun onAdLoaded(ad: InterstitialAd) {
            owner.logInfo("Interstitial ad loaded successfully")
            val floorDecision = AdMobFloorTargetingResolver.resolve(
                revenue = owner.floorOf(params),
                rawGroupName = ad.responseInfo?.responseExtras?.getString("mediation_group_name"),
                config = owner.floorSettings
            )
            // The log has three outcomes: no decision means skipped, a decision without a
            // missReason means matched, and any other decision means downgraded.
            if (floorDecision == null) {
                owner.logInfo("AdMob interstitial floor targeting skipped")
            } else if (floorDecision.missReason == null) {
                owner.logInfo(
                    "AdMob interstitial floor targeting matched mediationGroup=" +
                        "${floorDecision.mediationGroupName} revenue=${floorDecision.revenueOverride}"
                )
            } else {
                owner.logWarning(
                    "AdMob interstitial floor targeting downgraded mediationGroup=" +
                        "${floorDecision.mediationGroupName} reason=${floorDecision.missReason} " +
                        "revenue=${floorDecision.revenueOverride}"
                )
            }
            // Update state
            owner.currentAd = State(
                ad = ad,
                revenueOverride = floorDecision?.revenueOverride,
                mediationGroupName = floorDecision?.mediationGroupName
            )

            // Set necessary listeners

            owner.interstitialAd?.fullScreenContentCallback = InterstitialAdCallback(owner)
            // Paid events go through onPaid, which reads the placement from currentAd when the
            // event fires.
            owner.interstitialAd?.setOnPaidEventListener {
                owner.onPaid(it)
            }
            // revenueOverride is null when the resolver returned no decision.
            owner.notifyAdLoaded(
                AdMobAdResponse(
                    engineId = owner.engineId,
                    adType = AdType.Interstitial,
                    adUnitId = owner.adConfig.adUnitId,
                    responseInfo = owner.interstitialAd?.responseInfo,
                    revenueOverride = owner.currentAd?.revenueOverride
                )
            )
        }

        /**
         * Logs both the error code and the message before reporting the failure.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            owner.logError("onAdFailedToLoad: code=${loadAdError.code}, message=${loadAdError.message}", null)
            owner.notifyLoadFailed(
                LoadFailedInfo(
                    engineId = owner.engineId,
                    adPlatform = AdPlatform.AdMob,
                    adType = AdType.Interstitial,
                    adUnitId = owner.adConfig.adUnitId,
                    error = AdMobError(loadAdError),
                    context = null
                )
            )
            // Any ad stored earlier loses its callbacks and is dropped. After a failed reload,
            // show therefore returns false rather than showing the stale ad.
            owner.currentAd?.ad?.apply {
                fullScreenContentCallback = null
                setOnPaidEventListener(null)
            }
            owner.currentAd = null
        }
    }

    override fun load(params: AdLoadParams?): Boolean {
        return try {
            logInfo("Loading interstitial ad for ${adConfig.adUnitId}")

            // Example: a floor of 0.5 is scaled to 500.0 and set to two decimals, half up, as
            // 500.00. Stripping gives 5E+2, and toPlainString writes "500". A floor of 0.0 becomes
            // 0.00, which the zero branch writes as "0".
            val adRequestBuilder = AdRequest.Builder()
            floorOf(params)?.let { floor ->
                val scaledFloor = BigDecimal.valueOf(floor * 1000)
                    .setScale(2, RoundingMode.HALF_UP)
                // A zero value is written as plain "0"
                val formattedFloor = (
                    if (scaledFloor.signum() == 0) BigDecimal(BigInteger.ZERO, 0)
                    else scaledFloor.stripTrailingZeros()
                    ).toPlainString()
                // The scaled floor goes out under the targeting key "floor". No key is added when
                // neither the params nor the config give a floor.
                adRequestBuilder.addCustomTargeting("floor", formattedFloor)
                // The strict capability is only logged here.
                logInfo(
                    "AdMob interstitial floor targeting enabled floor=$formattedFloor " +
                        "strict=${floorSettings.capabilities.contains("admob_strict_floor_targeting")}"
                )
            }

            // The call is asynchronous, and its result reaches AdMobInterstitialListener.
            InterstitialAd.load(
                appContext,
                adConfig.adUnitId,
                adRequestBuilder.build(),
                AdMobInterstitialListener(this, params)
            )

            true
        } catch (t: Throwable) {
            logError("load Admob Interstitial ad failed", t)
            false
        }
    }


    /**
     * Returns false when no ad is stored. The request is saved before show, so paid events raised
     * while the ad is showing see its placement.
     */
    override fun show(activity: Activity, request: InterstitialShowParams?): Boolean {
        return try {
            // Track the latest requested params
            currentAd?.lastShowRequest = request

            // If we have a loaded ad, show it
            currentAd?.ad?.let {
                it.show(activity)
                true
            } ?: false
        } catch (t: Throwable) {
            logError("show Admob Interstitial ad failed", t)
            false
        }
    }

    /** The floor of a load: the one asked for, else the unit's own. */
    fun floorOf(params: AdLoadParams?): Double? = params?.requiredFloorPrice ?: adConfig.requiredDefaultFloorPrice

    /** The paid event of the shown ad: its value reaches the listeners as revenue paid. */
    fun onPaid(adValue: AdValue) {
        // Revenue uses the response info of the stored ad and the placement from the latest show
        // request.
        logInfo("Interstitial ad paid event: ${adValue.valueMicros}")
        notifyAdRevenuePaid(
            AdMobAdResponse(
                engineId = engineId,
                adType = AdType.Interstitial,
                adUnitId = adConfig.adUnitId,
                responseInfo = interstitialAd?.responseInfo,
                adValue = adValue,
                placement = currentAd?.lastShowRequest?.placement
            )
        )
    }

    /**
     * Always returns true. The callbacks are detached so that the released ad's events no longer
     * reach this object.
     */
    override fun destroy(): Boolean {
        // Clean up callbacks
        currentAd?.ad?.apply {
            fullScreenContentCallback = null
            onPaidEventListener = null
        }

        // Clear state
        currentAd = null

        return true
    }
}
