package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.moloco.sdk.internal.MolocoLogger
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.inmobi.media.Kl
import guru.ads.fusion.max.MaxNativeAdAdapter
import guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader.WebAdLoader
import adregistry.AdLoaderRegistry
import org.xmlpull.v1.XmlPullParser

/**
 * A lambda that switches between four different behaviors based on its type:
 * 0. Create a WebAdLoader for the given URL using the dispatcher and renderer of an AdRequestContext
 * 1. Mark the skip button as available once the countdown finished and run the given callback (MutableState, callback)
 * 2. Show a fullscreen MAX native ad in the given Activity; returns whether it was shown
 * otherwise: Delegate parsing of the given XmlPullParser to Kl
 */
class SwitchableAdAction(
    val type: Int,
    val data: Any?,
    val context: Any?,
) : () -> Any? {
    override fun invoke(): kotlin.Any? {
        // Casts of data and context follow the type. A mismatched pair throws ClassCastException.
        return when (type) {
            0 -> WebAdLoader(
                url = data as String,
                dispatcher = (context as AdRequestContext).dispatcher,
                renderer = context.renderer
            )

            1 -> {
                MolocoLogger.info("AdWebViewRenderer", "Countdown finished - skip button is now available")
                (data as MutableState<Boolean>).value = true
                (context as () -> Unit).invoke()
                Unit
            }

            2 -> {
                val adapter = data as MaxNativeAdAdapter
                val loadedAd = adapter.loadedAd
                if (loadedAd == null) {
                    false
                } else if (loadedAd.nativeAd?.isExpired == true) {
                    adapter.logError("request show a fullscreen native ad but it is expired", null)
                    false
                } else {
                    val adUnitId = adapter.adUnitId
                    // The intent carries only the ad unit id, so the adapter is stored in the
                    // registry under that same id before the activity is started.
                    AdLoaderRegistry.ads[adUnitId] = adapter
                    val activity = context as Activity
                    val intent = Intent(activity, FullscreenNativeActivity::class.java)
                    intent.putExtra(
                        "guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity.EXTRA_AD_UNIT_ID",
                        adUnitId
                    )
                    startActivityTracked(activity, intent)
                    true
                }
            }
            else -> Kl.h(data as XmlPullParser, context as Kl)
        }
    }

    companion object {
        /** Starts the activity after reporting the intent to SafeDK brand safety; a null intent is ignored. */
        @JvmStatic
        fun startActivityTracked(activity: Activity, intent: Intent?) {
            // This log line is written even when the intent turns out to be null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            // The click is reported before the activity starts, never after it.
            BrandSafetyUtils.detectAdClick(intent, "com.moloco")
            activity.startActivity(intent)
        }
    }
}
