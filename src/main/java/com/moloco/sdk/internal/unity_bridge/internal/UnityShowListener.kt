/*
 * Relays interstitial show events to the Unity show callback, posting each one through the handler
 * so the callback runs on that handler's thread.
 */
package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

internal class UnityShowListener(
    private val handler: Handler,
    private val callback: MolocoUnityShowCallback,
) : InterstitialAdShowListener {
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        handler.post {
            callback.onAdShowSuccess(molocoAd.adId)
        }
    }

    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        handler.post {
            // Failures pass on only the error's cause, while the other events pass the ad's adId;
            // hidden maps to the callback's onAdClosed.
            callback.onAdShowFailed(molocoAdError.cause)
        }
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        handler.post {
            callback.onAdClicked(molocoAd.adId)
        }
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        handler.post {
            callback.onAdClosed(molocoAd.adId)
        }
    }
}
