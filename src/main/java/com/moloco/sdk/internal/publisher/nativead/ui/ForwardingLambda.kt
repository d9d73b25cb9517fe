/*
 * Routes one argument to a bound receiver: each selector casts $receiver and p1 to the types that
 * body expects and then calls into the receiver, so one class serves as tracker, listener, reply,
 * builder and formatter callbacks. Selectors 0 to 2 return Unit, 8 returns a Boolean, the default
 * branch returns a String, and the rest return whatever their call returns. A mismatched selector,
 * receiver or argument type fails at the first cast.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.view.View
import com.inmobi.media.Ge
import com.inmobi.media.I2
import com.inmobi.media.Ln
import com.inmobi.media.W
import com.inmobi.media.h1_2
import com.inmobi.media.kk_2
import com.inmobi.media.l1_2
import com.inmobi.media.oi_2
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ShowableAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RendererError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RendererErrors
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracking
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService
import com.ogury.ad.internal.s6_2
import com.ogury.ad.internal.x_2
import com.ogury.ad.internal.z7_2
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import kotlin.Pair
import kotlin.Result
import kotlin.text.g_2
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Several single-argument lambdas bound to [$receiver] in one class; [selector] picks the body that runs.
 */
public class ForwardingLambda(
    public val `$receiver`: Any,
    public val selector: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            p1 as UserEventBuilderService.UserInteraction.AdEvent
            val this_ = `$receiver` as ButtonTracking
            this_.trackButton(p1)
            Unit
        }
        1 -> {
            p1 as RendererError
            val this_ = `$receiver` as ShowableAd
            // When adShowListener is null the safe call skips both the error conversion and the
            // callback, so the error goes unreported.
            this_.adShowListener?.onShowError(RendererErrors.toShowError(p1))
            Unit
        }
        2 -> {
            p1 as Byte
            val this_ = `$receiver` as java.lang.StringBuilder
            // Appends the text gi.c.g gives for this byte to the bound builder, so repeated calls
            // accumulate in call order.
            this_.append(gi.c.g(p1))
            Unit
        }
        3 -> {
            FirebaseAnalyticsHostApi.Companion.k(
                `$receiver` as BasicMessageChannel.Reply<Any?>,
                p1 as Result<Any?>,
            )
        }
        4 -> {
            p1 as Int
            val this_ = `$receiver` as g_2.b
            this_.e(p1)
        }
        5 -> {
            p1 as Int
            val this_ = `$receiver` as lh.e
            val adsEngineFactory = this_.g
            // Yields null while g is unset instead of failing; otherwise it returns the entry for
            // p1 in c_4, which may itself be null.
            if (adsEngineFactory == null) {
                null
            } else {
                adsEngineFactory.c_4.get(p1) as jg.b_2?
            }
        }
        6 -> {
            p1 as z7_2.e
            val this_ = `$receiver` as s6_2
            s6_2.a(this_, p1)
        }
        7 -> {
            p1 as z7_2
            val this_ = `$receiver` as x_2
            x_2.a(this_, p1)
        }
        8 -> {
            p1 as Pair<*, *>
            val this_ = `$receiver` as ImpressionDataListener
            // Compares with equals against the pair's second element only, so any pair holding
            // this listener matches whatever its first element is.
            p1.second == this_
        }
        9 -> {
            p1 as Boolean
            val this_ = `$receiver` as Ge
            Ge.b(this_, p1)
        }
        10 -> {
            p1 as oi_2
            val this_ = `$receiver` as View
            Ln.a(this_, p1)
        }
        11 -> {
            p1 as W
            val this_ = `$receiver` as l1_2
            h1_2.a(this_, p1)
        }
        12 -> {
            p1 as I2
            val this_ = `$receiver` as kk_2
            kk_2.a(this_, p1)
        }
        else -> {
            p1 as Int
            val this_ = `$receiver` as SerialDescriptor
            "${this_.f(p1)}: ${this_.d(p1).h()}"
        }
    }
}
