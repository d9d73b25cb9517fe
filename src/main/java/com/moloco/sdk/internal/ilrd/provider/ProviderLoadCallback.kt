/*
 * Runs one of many no-argument actions, selected by caseId, on a single captured object. The
 * actions include building flows, notifying listeners, loading or tearing down AdMob and MAX ads,
 * reading HTTP parts, firing mock impressions and forwarding to outside helpers. Each branch casts
 * captured to its own expected type, so the caseId must match the object supplied at construction.
 * The return value depends on the branch: Unit, true, a nullable parsed header or a helper's
 * result.
 */
package com.moloco.sdk.internal.ilrd.provider

import androidx.media3.exoplayer.analytics.a0_2

import com.applovin.mediation.ads.MaxRewardedAd
import com.appsflyer.internal.g_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.inmobi.media.Nc
import com.inmobi.media.Ql
import com.inmobi.media.lj_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.F
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d

import io.ktor.http.h0

import guru.ads.fusion.admob.AdMobBannerAd
import guru.ads.fusion.admob.AdMobBannerAd.AdMobBannerListener
import guru.ads.fusion.max.MaxRewardedAdapter

import kotlinx.coroutines.flow.f
import kotlinx.coroutines.flow.f1
import kotlinx.coroutines.flow.u1_2
import kotlinx.serialization.descriptors.SerialDescriptor

import ads.mock.MockBannerAd
import ads.mock.MockRewardedAd

import yj.w1_2

/**
 * Shared no-argument callback with one captured value; [caseId] selects which behaviour runs.
 */
class ProviderLoadCallback(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                f.b((captured as b_2).g)
            }
            1 -> {
                val owner = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f
                val state = owner.h_3
                val other = owner.f.j
                // The state and other flows are merged through f1 with F.a(null) as the combining
                // step. The result is passed to f.u together with owner.e, the u1_2 start value
                // and an initial false.
                val combined = f1(state, other, F.a(null))
                val started = u1_2.a_2.a
                f.u(combined, owner.e, started, false)
            }
            2 -> {
                b.a.a(captured as d)
            }
            3 -> {
                val adShowListener = (captured as k0).adShowListener
                // When no listener is set, the call is skipped and nothing else happens.
                adShowListener?.b()
                Unit
            }
            4 -> {
                val bannerAd = captured as AdMobBannerAd
                bannerAd.log("Loading banner ad for " + bannerAd.adConfig.adId)
                // On a repeated load, the earlier view is destroyed through g_2(bannerAd, 7)
                // first. A failure there is only logged, so a new view is still created and
                // loaded.
                if (bannerAd.bannerView != null) {
                    bannerAd.logWarning("duplicated load, destroy last")
                    val destroyBlock = g_2(bannerAd, 7)
                    try {
                        destroyBlock.invoke()
                    } catch (e: Throwable) {
                        bannerAd.logError("destroy Admob Banner ad failed", e)
                    }
                }
                // Each load gets a fresh AdView on the ad's context, with the fixed 320x50
                // AdSize.BANNER.
                val view = AdView(bannerAd.context)
                view.setAdUnitId(bannerAd.adConfig.adId)
                view.setAdSize(AdSize.BANNER)
                // Both listeners keep a reference to this view, so their callbacks can be tied to
                // the view that raised them.
                view.setAdListener(AdMobBannerListener(bannerAd, view))
                view.setOnPaidEventListener(a0_2(8, bannerAd, view))
                // The view is stored before loading so that the next load call sees it and
                // destroys it.
                bannerAd.bannerView = view
                val request = AdRequest.Builder().build()
                val banner: BaseAdView? = bannerAd.bannerView
                banner?.loadAd(request)
                // True is returned once the request has been issued. Whether the ad loaded is
                // reported later through the listeners.
                true
            }
            5 -> {
                val adapter = captured as MaxRewardedAdapter
                val rewardedAd: MaxRewardedAd? = adapter.rewardedAd
                // The listeners are detached before destroy, so no further callbacks reach the
                // adapter.
                if (rewardedAd != null) {
                    rewardedAd.setListener(null)
                    rewardedAd.setRevenueListener(null)
                    rewardedAd.destroy()
                }
                adapter.rewardedAd = null
                // Since the field is cleared, a second call finds null, skips the teardown and
                // still returns true.
                true
            }
            6 -> {
                (captured as io.ktor.http.cio.j.b_2).b
            }
            7 -> {
                // Parses the Content-Disposition header, if present.
                val headers = (captured as io.ktor.http.content.g_2).b
                var contentDisposition: gi.d? = null
                val value = headers.get("Content-Disposition")
                if (value != null) {
                    // single() throws if the parsed header holds no values or more than one. The
                    // result stays null when the header is missing.
                    val headerValue = h0.a(value).single()
                    contentDisposition = gi.d(headerValue.a, headerValue.b)
                }
                contentDisposition
            }
            8 -> {
                val ad = captured as MockBannerAd
                // A new event is created for each impression, so every call fires its own event.
                ad.fireImpression(ad.createEvent())
                Unit
            }
            9 -> {
                val ad = captured as MockRewardedAd
                ad.fireImpression(ad.createEvent())
                Unit
            }
            10 -> {
                Nc.a(captured as Nc)
            }
            11 -> {
                Ql.h(captured as Ql)
            }
            12 -> {
                lj_2.r(captured as lj_2)
            }
            else -> {
                val descriptor = captured as yj.v1_2
                // Reading the lazy j_3 computes it on first access. Its value must be an
                // Array<SerialDescriptor>, or the cast throws.
                w1_2.a(descriptor, (descriptor.j_3 as Lazy<*>).value as Array<SerialDescriptor>)
            }
        }
    }
}
