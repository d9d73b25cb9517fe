/*
 * Serves as a media3 or ld listener event, two ad callbacks, and the completion handler for an
 * in-app review request. c_4, d and e carry the values each callback needs, and b chooses the
 * branch in invoke. onComplete starts the review flow only when the ReviewInfo request succeeded
 * and an activity is available. In every other case it answers the MethodChannel result with the
 * string "false".
 */
package androidx.media3.exoplayer.analytics

import android.app.Activity

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

import com.adsurge.adn.d.p
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.monetization.ads.mediation.nativeads.MediatedNativeAd
import com.yandex.mobile.ads.impl.bz
import com.yandex.mobile.ads.impl.c61
import com.yandex.mobile.ads.impl.gc0
import com.yandex.mobile.ads.impl.ld
import com.yandex.mobile.ads.impl.o71
import com.yandex.mobile.ads.impl.o8_2
import com.yandex.mobile.ads.impl.qy
import com.yandex.mobile.ads.impl.wr0
import com.yandex.mobile.ads.impl.wx0

import flowresults.ResultReportingListener

import inappreview.ReviewRequestHandler

import io.flutter.plugin.common.MethodChannel

/**
 * The constructor takes c_4 first and the selector b second, unlike b_2 and d, which take b first.
 */
public class e0_2(
    @JvmField val c_4: Any?,
    @JvmField val b: Int,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
) : ListenerSet.Event<Any?>, wr0.a_2, wx0.a_2, p.a_2, OnCompleteListener<Any?> {

    override fun a(ad: o8_2?) {
        val adData = e as c61?
        o71.c(c_4 as MediatedNativeAd?, d as o71?, adData, ad)
    }

    override fun invoke(listener: Any?) {
        // Selector 0 reports a media3 load event with LoadEventInfo and MediaLoadData. Every other
        // b calls bz.k with an ld listener.
        when (b) {
            0 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.o0(c_4 as AnalyticsListener.EventTime?, d as LoadEventInfo?, e as MediaLoadData?, _listener)
            }
            else -> {
                val _listener = listener as ld?
                bz.k(c_4 as ld.a_2?, d as gc0?, e as qy?, _listener)
            }
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        val successful = p0.isSuccessful
        val result = e as MethodChannel.Result
        // With a successful task and an activity present, the result is answered by
        // ResultReportingListener once the launched flow completes, not here.
        if (successful) {
            val reviewInfo: ReviewInfo = p0.result as ReviewInfo
            val activity: Activity? = (c_4 as ReviewRequestHandler).activity
            if (activity != null) {
                val flow = (d as com.google.android.play.core.review.b_2).launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener(ResultReportingListener(result))
            } else {
                result.success("false")
            }
        } else {
            result.success("false")
        }
    }

    override fun a(value: Any?) {
        // Every call goes to com.adsurge.adn.l.c.a with the com.adsurge.adn.q.p in d and the
        // listener in e, whatever b is.
        val listener = e as com.adsurge.adn.q.s_2?
        val response = value as com.adsurge.adn.l.b_2?
        com.adsurge.adn.l.c.a(c_4 as com.adsurge.adn.l.b_2.a_2?, d as com.adsurge.adn.q.p?, listener, response)
    }
}
