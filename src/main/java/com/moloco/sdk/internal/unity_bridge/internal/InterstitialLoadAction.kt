/*
 * Reacts to the result of creating an interstitial. An error goes to the Unity load callback. A
 * created ad is loaded through an InterstitialLoadListener, unless the registry already holds a
 * loaded ad under the same id.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAdError

internal class InterstitialLoadAction(
    private val handler: Handler,
    private val cache: UnityInterstitialRegistry,
    private val adId: String,
    private val adUnitId: String,
    private val callback: MolocoUnityLoadCallback,
) : (InterstitialAd?, MolocoAdError.AdCreateError?) -> Unit {
    override fun invoke(
        mAd: InterstitialAd?,
        mError: MolocoAdError.AdCreateError?,
    ) {
        if (mError != null) {
            handler.post {
                callback.onAdLoadFailed(adId, mError)
            }
        } else {
            mAd as InterstitialAd
            val ad = cache.interstitialAds[adId]
            // An already loaded cached ad wins: the caller is told it loaded, and the new ad is
            // never loaded. A cached ad that is not loaded is destroyed before being replaced.
            if (ad?.isLoaded() == true) {
                handler.post {
                    callback.onAdLoaded(adId)
                }
                return
            } else {
                ad?.destroy()
            }
            val ilListener = InterstitialLoadListener(
                cache,
                adId,
                mAd,
                handler,
                callback,
            )
            mAd.load(adUnitId, ilListener)
        }
    }
}
