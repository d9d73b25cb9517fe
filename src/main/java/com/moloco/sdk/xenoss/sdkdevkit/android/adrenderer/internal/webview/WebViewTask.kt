/*
 * Runs one of six deferred operations chosen by kind, casting target and argument to the types
 * that branch needs; a kind paired with the wrong objects therefore fails with a
 * ClassCastException. Kind 0 runs a block only while a Boolean flow is true. Kind 1 attaches or
 * re-attaches an AdMob MREC view in its activity. Kind 2 rebuilds and loads a MAX interstitial,
 * optionally through an Amazon bid request. The remaining kinds delegate to static a functions.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.ads.MaxInterstitialAd
import com.inmobi.media.w5_2
import com.ogury.ad.internal.g4_2
import com.ogury.ad.internal.x5_2
import com.ogury.core.internal.network.NetworkRequest
import guru.ads.fusion.admob.AdMobMrecAd
import guru.ads.fusion.core.AdConfig2
import guru.ads.fusion.max.AmazonInterstitialCallback
import guru.ads.fusion.max.MaxInterstitialAdapter
import ads.unit.MRecShowRequest
import ad.strategy.Uid2Settings
import cg.AdLoadParams
import kotlinx.coroutines.flow.StateFlow
import kotlin.text.isNullOrBlank

class WebViewTask(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?,
) : Function0<Any> {
    override fun invoke(): Any {
        // Every kind other than 0 through 4, negative values included, reaches the else branch.
        when (kind) {
            0 -> {
                // Reads the flow's current value once. If it is false the block is skipped, and it
                // is not run later when the flow turns true.
                return if ((target as StateFlow<Boolean>).value) {
                    val block = argument as () -> Unit
                    block()
                }
                else {
                    Unit
                }
            }
            1 -> {
                val mrecAd = target as AdMobMrecAd
                val activity = mrecAd.activity
                val viewId = mrecAd.viewId
                var activityContent = activity.findViewById<ViewGroup>(viewId)
                val request = mrecAd.showRequest
                val showRequest = argument as MRecShowRequest
                // Compares the previous and new requests with equals. On a first show the previous
                // request may be null, which counts as changed.
                val paramsUnchanged = request == showRequest
                // Stored before layout so the offsets read below come from the new request.
                mrecAd.showRequest = showRequest

                // Check if already attached and parameters changed
                if (activityContent != null && !paramsUnchanged) {
                    mrecAd.log("Parameters changed! Re-attaching view!")
                    activityContent.removeAllViews()
                    // The old container must have a ViewGroup parent here, otherwise the cast
                    // throws.
                    val parent = activityContent.parent as ViewGroup
                    parent.removeView(activityContent)
                    activityContent = null
                }

                // Builds a new container that carries viewId and holds the MREC view, sized 300 by
                // 250 scaled by screen density; at density 2.0 that gives 600 by 500 pixels.
                if (activityContent == null) {
                    val frameLayout = FrameLayout(activity)
                    frameLayout.id = viewId
                    val scale = activity.resources.displayMetrics.density
                    val width = (300 * scale).toInt()
                    val height = (250 * scale).toInt()
                    val mrec = mrecAd.mrecView
                    val params = FrameLayout.LayoutParams(width, height)
                    params.gravity = 8388659 // Gravity.TOP or Gravity.START
                    val mrecHorizontalOffset = mrecAd.showRequest?.horizontalOffset ?: 0f
                    val mrecVerticalOffset = mrecAd.showRequest?.verticalOffset ?: 0f
                    // Offsets default to 0 when no request is set and are truncated toward zero,
                    // so an offset of 12.7 gives a 12 pixel left or top margin.
                    params.setMargins(mrecHorizontalOffset.toInt(), mrecVerticalOffset.toInt(), 0, 0)
                    frameLayout.addView(mrec, params)

                    val vg = ViewGroup.LayoutParams(-1, -1)
                    // The container is added on top of the activity's content, so the next call
                    // finds it again through findViewById with viewId.
                    activity.addContentView(frameLayout, vg)

                    val vi = mrecAd.mrecView
                    // mrecView must be non-null at this point; otherwise the !! throws.
                    vi!!.visibility = 0
                } else {
                    val mrec2 = mrecAd.mrecView
                    // Reuse path: the container is kept and only the view's visibility is set.
                    mrec2!!.visibility = 0
                }

                return true

            }
            2 -> {
                // Rebuilds the interstitial from scratch on each run. Listeners and extra
                // parameters are therefore already on the new ad when a load begins.
                val adapter = target as MaxInterstitialAdapter

                // Step 1: Destroy any existing ad
                adapter.destroy()

                // Step 2: Create new MAX interstitial
                val config: AdConfig2 = adapter.config
                val context = adapter.context
                val maxInterstitial = MaxInterstitialAd(config.adUnitId, context)
                // Stored on the adapter because the immediate-load path below reads the ad back
                // from there.
                adapter.interstitialAd = maxInterstitial

                // Step 3: Set listeners
                maxInterstitial.setListener(adapter)
                maxInterstitial.setRevenueListener(adapter)

                // Step 4: Set UID2 token
                val uid2Token = Uid2Settings.token
                if (uid2Token != null) {
                    maxInterstitial.setExtraParameter("uid2_token", uid2Token)
                }

                // Step 5: Pass the auto-retry setting
                val disableAutoRetries = config.requireDisableAutoRetries
                // The flag is sent as the string "true" or "false".
                maxInterstitial.setExtraParameter("disable_auto_retries", if (disableAutoRetries) "true" else "false")

                // Step 6: Set floor price from loadParams, falling back to the config
                val loadParams = argument as AdLoadParams?
                val floorPrice = loadParams?.floorPrice ?: config.requiredDefaultFloorPrice
                // The floor is multiplied by 1000 and sent as text, so a floor of 0.5 becomes
                // "500.0". When neither the load params nor the config supply a floor, an empty
                // string is sent.
                if (floorPrice != null) {
                    val cpmPrice = (floorPrice.toDouble() * 1000).toString()
                    maxInterstitial.setExtraParameter("jC7Fp", cpmPrice)
                } else {
                    maxInterstitial.setExtraParameter("jC7Fp", "")
                }

                // Step 7: Amazon integration
                val amazonSlotId = config.adAmazonSlotId
                // A bid request is made only when a non-blank slot id exists, the Amazon SDK is
                // initialized and the adapter reports loading. In that case this branch does not
                // call loadAd itself and leaves the outcome to AmazonInterstitialCallback.
                if (!amazonSlotId.isNullOrBlank() && AdRegistration.isInitialized() && adapter.loading) {
                    val networkInfo = DTBAdNetworkInfo(DTBAdNetwork.MAX)
                    val request = DTBAdRequest(context, networkInfo)
                    val dtbAdSize = DTBAdSize(320, 480, amazonSlotId)
                    request.setSizes(dtbAdSize)
                    request.loadAd(AmazonInterstitialCallback(adapter))
                } else {
                    // Step 8: Load ad immediately
                    adapter.logMessage("load interstitial ad ${config.adUnitId}")
                    val maxAd = adapter.interstitialAd
                    maxAd?.loadAd()
                }
                return true

            }
            3 -> {
                // Kinds 3, 4 and the else branch pass target and argument to a static a function
                // and return its result unchanged.
                return g4_2.a(target as g4_2, argument as ArrayList<*>)

            }
            4 -> {
                return x5_2.a(target as x5_2, argument as NetworkRequest)

            }
            else -> {
                return com.inmobi.media.c.a(target as com.inmobi.media.c, argument as w5_2)
            }
        }
    }
}
