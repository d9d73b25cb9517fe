/*
 * Receives the outcome of loading one interstitial and reports it to the Unity load callback,
 * posting each report through the handler.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class InterstitialLoadListener(
    private val cache: UnityInterstitialRegistry,
    private val adId: String,
    private val ad: InterstitialAd,
    private val handler: Handler,
    private val callback: MolocoUnityLoadCallback,
) : AdLoad.Listener {
    override fun onAdLoadSuccess(molocoAd: MolocoAd) {
        // The ad enters the registry only after a successful load, so InterstitialLoadAction's
        // isLoaded check finds it on the next request for this id; a failed load writes nothing to
        // the registry.
        cache.interstitialAds[adId] = ad
        handler.post {
            callback.onAdLoaded(adId)
        }
    }

    override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
        handler.post {
            callback.onAdLoadFailed(adId, molocoAdError)
        }
    }
}
