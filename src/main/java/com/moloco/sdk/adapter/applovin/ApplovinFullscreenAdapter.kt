/*
 * Loads and shows a Moloco interstitial or rewarded interstitial ad for the AppLovin MAX mediation
 * adapter. load applies privacy settings from the MAX parameters and creates the ad for the
 * third-party placement id. It then either reports INVALID_CONFIGURATION to the listener or starts
 * loading, with the AppLovin user identifier as keywords. show and destroy act on the ad stored by
 * the last load, so load has to run first.
 */
package com.moloco.sdk.adapter.applovin

import android.app.Activity
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.mediation.adapters.moloco.MOLOCO_MAX_VERSION
import com.applovin.mediation.adapters.moloco.setPrivacy
import com.applovin.sdk.AppLovinSdk
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Destroyable
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener

/**
 * [ApplovinFullscreenAdapter] is responsible for loading and showing fullscreen ads using the Moloco SDK in the AppLovin MAX Adapter.
 */
internal class ApplovinFullscreenAdapter(
    private val logger: AdapterLogger,
    private val applovinSdk: AppLovinSdk,
) {
    // Holds either an interstitial or a rewarded interstitial ad, or null when none was created
    private var fullscreenAd: FullscreenAd<in RewardedInterstitialAdShowListener>? = null

    /**
     * Only an ad that implements Destroyable is released, and the field keeps its reference
     * afterwards.
     */
    fun destroy() {
        (fullscreenAd as? Destroyable)?.destroy()
    }

    fun load(parameters: MaxAdapterResponseParameters, activity: Activity, listener: MaxAdapterListener, adFormatType: AdFormatType) {
        val adUnitId = parameters.thirdPartyAdPlacementId
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} $adUnitId")
        setPrivacy(parameters)

        // Formats other than INTERSTITIAL and REWARDED, such as BANNER or MREC, give null here,
        // and the check below turns that null into a load failure.
        fullscreenAd = when (adFormatType) {
            AdFormatType.INTERSTITIAL -> Moloco.createInterstitial(activity, adUnitId)
            AdFormatType.REWARDED -> Moloco.createRewardedInterstitial(activity, adUnitId)
            else -> null
        }

        if (fullscreenAd == null) {
            with(ApplovinCallbacks.Extensions) {
                listener.onAdLoadFailed(MaxAdapterError.INVALID_CONFIGURATION)
            }
            return
        }

        // The AppLovin user identifier goes into the keywords argument of loadAd.
        val keywords = applovinSdk.userIdentifier
        fullscreenAd?.loadAd(
            activity, adFormatType, adUnitId, keywords, "MOLOCO_SDK_MAX", MOLOCO_MAX_VERSION, ApplovinCallbacks.createLoadListener(logger, listener, adFormatType)
        )
    }

    fun show(
        parameters: MaxAdapterResponseParameters,
        activity: Activity,
        listener: MaxAdapterListener,
        adFormatType: AdFormatType,
        reward: MaxReward? = null
    ) {
        // If load never created an ad, the ?. call skips show and the listener gets no callback;
        // parameters and activity are not read here.
        fullscreenAd?.show(ApplovinCallbacks.createFullscreenAdShowListener(logger, listener, adFormatType, reward))
    }
}
