/*
 * Holds one of several callbacks in a single object: the integer b selects which callback it acts
 * as, and c_4 and d are the two values it carries. Each interface method casts c_4 and d to the
 * types its callback needs and passes them, with the callback's own argument, to a static helper.
 * Methods shared by several callbacks (invoke, accept, onComplete, a(Any?)) branch on b, so b, c_4
 * and d must agree: a wrong non-null type throws ClassCastException at the cast, while null passes
 * through the nullable casts. createCandidates and the b == 4 branch of onComplete do their own
 * work instead of only forwarding.
 */
package androidx.media3.exoplayer.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point

import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.sytevel.games_services.Auth
import com.sytevel.games_services.util.PluginError
import com.adsurge.adn.d.p
import com.applovin.impl.m
import com.applovin.impl.sdk.k
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.games.AuthenticationResult
import com.google.android.gms.games.PlayGames
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.model.Wrapper
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.IconParser
import com.smaato.sdk.video.vast.parser.ParseResult
import com.smaato.sdk.video.vast.parser.WrapperParser

import components.ComponentLookup
import components.InstanceFactory

import errors.PluginErrorCodes

import io.bidmachine.media3.common.TrackSelectionParameters
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.inapppurchase.InAppPurchaseCallbackApi

import trackselect.VideoSelector
import tracks.FormatGroup
import util.Arithmetic
import versions.LibraryVersions
import versions.VersionInfo

/**
 * b is read only by the branching methods; single-purpose methods ignore it and use c_4 and d
 * directly, so any b works for them.
 */
public class b_2(
    @JvmField val b: Int,
    @JvmField val c_4: Any?,
    @JvmField val d: Any?,
) : ListenerSet.Event<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, OnCompleteListener<Any?>,
    com.applovin.impl.d.b_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, OnUserEarnedRewardListener,
    NonNullConsumer<Any>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>, BasicMessageChannel.Reply<Any?>,
    VideoSelector.CandidateInfo.Factory, p.a_2, InstanceFactory {

    /**
     * A null activity passes through the nullable cast unchanged; any other Activity subclass
     * throws here before com.applovin.impl.p.c is reached.
     */
    override fun a(activity: Activity?) {
        val debuggerActivity = activity as MaxDebuggerAdUnitWaterfallsListActivity?
        com.applovin.impl.p.c(c_4 as m?, d as k?, debuggerActivity)
    }

    override fun accept(value: Any) {
        val result = value as ParseResult
        // Only 9 and 10 are tested. Any other b, including selectors meant for other interfaces,
        // reaches WrapperParser.e and requires c_4 to be a Wrapper.Builder.
        when (b) {
            9 -> CreativeParser.e(c_4 as Creative.Builder?, d as List<*>?, result)
            10 -> IconParser.e(c_4 as List<*>?, d as List<*>?, result)
            else -> WrapperParser.e(c_4 as Wrapper.Builder?, d as List<*>?, result)
        }
    }

    /**
     * The Context comes from the container and is handed to the extractor held in d; the extracted
     * version is paired with the string in c_4.
     */
    override fun create(container: ComponentLookup): Any? {
        val ctx = container.get(Context::class.java)
        val version = (d as LibraryVersions.VersionExtractor).extract(ctx)
        return VersionInfo(c_4 as String?, version)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(trackGroupIndex: Int, group: TrackGroup, formatSupport: IntArray): List<Nothing> {
        // The Parameters in c_4 and the IntArray in d are passed unchanged, ahead of the three
        // per-group arguments.
        return DefaultTrackSelector.d(
            c_4 as DefaultTrackSelector.Parameters?,
            d as IntArray?,
            trackGroupIndex,
            group,
            formatSupport
        ) as List<Nothing>
    }

    override fun invoke(listener: Any?) {
        // Selectors 0, 1 and 2 use the androidx media3 listener types with PlaybackParameters,
        // DecoderCounters and MediaMetadata in d; every other b uses the io.bidmachine copies with
        // TrackSelectionParameters.
        when (b) {
            0 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.U(c_4 as AnalyticsListener.EventTime?, d as PlaybackParameters?, _listener)
            }
            1 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.X(c_4 as AnalyticsListener.EventTime?, d as DecoderCounters?, _listener)
            }
            2 -> {
                val _listener = listener as AnalyticsListener?
                DefaultAnalyticsCollector.F(c_4 as AnalyticsListener.EventTime?, d as MediaMetadata?, _listener)
            }
            else -> {
                // This listener is the io.bidmachine AnalyticsListener, not the androidx one, so
                // it must come from the bidmachine ListenerSet.
                val _listener = listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener?
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.q(
                    c_4 as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime?,
                    d as TrackSelectionParameters?,
                    _listener
                )
            }
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Selector 4 handles Play Games sign-in and 8 goes to firebase messaging. Every other b
        // goes to FlutterFirebaseAnalyticsPlugin.s with a function in d.
        when (b) {
            4 -> {
                val eventSink = d as EventChannel.EventSink?
                if (task.isSuccessful && (task.result as AuthenticationResult).isAuthenticated) {
                    val auth = c_4 as Auth
                    // The current player is requested with the activity reached through auth.b.
                    // Both the success and the failure handler receive the same eventSink, so each
                    // outcome reports to the same stream.
                    PlayGames.getPlayersClient(auth.b.activity)
                        .currentPlayer
                        .addOnSuccessListener(
                            androidx.core.view.s_2(com.sytevel.games_services.i(auth, eventSink), 5)
                        )
                        .addOnFailureListener(androidx.core.view.inputmethod.a_2(eventSink, 4))
                } else {
                    // The !! throws NullPointerException if d was null. Otherwise the error code
                    // is looked up for PluginError.FailedToAuthenticate.
                    eventSink!!.error(
                        PluginErrorCodes.codeOf(PluginError.FailedToAuthenticate),
                        "", null
                    )
                }
            }

            8 -> {
                com.google.firebase.messaging.h.b(
                    c_4 as com.google.firebase.messaging.h?,
                    d as Intent?,
                    task
                )
            }
            else -> {
                FlutterFirebaseAnalyticsPlugin.s(
                    c_4 as FlutterFirebaseAnalyticsPlugin?,
                    d as Function1<*, *>?,
                    task
                )
            }
        }
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        com.applovin.impl.privacy.cmp.a_2.f(
            c_4 as com.applovin.impl.privacy.cmp.a_2?,
            d as com.applovin.impl.privacy.cmp.a_2.a_3?,
            consentForm
        )
    }

    override fun onUserEarnedReward(item: RewardItem) {
        GoogleMediationAdapter.a(c_4 as GoogleMediationAdapter?, d as String?, item)
    }

    /**
     * The value sent back over the message channel is passed on with the function in c_4 and the
     * string in d.
     */
    override fun reply(reply: Any?) {
        InAppPurchaseCallbackApi.a(c_4 as Function1<*, *>?, d as String?, reply)
    }

    override fun a(value: Any?) {
        // Both branches call com.adsurge.adn.l.c.a with the same c_4 and value. The overload is
        // chosen by the static type of the middle argument: the com.adsurge.adn.a.r_2 for 16, an
        // Exception for every other b.
        when (b) {
            16 -> {
                val ad = d as com.adsurge.adn.a.r_2?
                val response = value as com.adsurge.adn.l.b_2?
                com.adsurge.adn.l.c.a(c_4 as com.adsurge.adn.l.b_2.a_2?, ad, response)
            }
            else -> {
                val error = d as Exception?
                val response = value as com.adsurge.adn.l.b_2?
                com.adsurge.adn.l.c.a(c_4 as com.adsurge.adn.l.b_2.a_2?, error, response)
            }
        }
    }

    override fun createCandidates(
        trackIndex: Int,
        trackGroup: FormatGroup,
        formatSupport: IntArray,
    ): ImmutableList<*> {
        // d must be an IntArray with an entry for every trackIndex; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        val mixedMimeTypeSupport = (d as IntArray)[trackIndex]
        val con = c_4 as VideoSelector.Constraints
        val viewportWidth = con.viewportWidth
        val viewportHeight = con.viewportHeight
        // Smallest pixel count among formats that still cover at least 98% of the viewport-fitted size.
        val maxVideoPixelsToRetainForViewport = if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            // maxPixels starts at Int.MAX_VALUE and stays there if no format qualifies. That value
            // switches the cap off below, exactly as an unbounded viewport does.
            var maxPixels = Int.MAX_VALUE
            for (i in 0 until trackGroup.length) {
                val f2 = trackGroup.formats[i]
                // Formats whose r or s is zero or negative are skipped. They cannot set the cap,
                // but they still become candidates below.
                if (f2.r > 0 && f2.s > 0) {
                    val fitWidth: Int
                    val fitHeight: Int
                    // When the orientation may change and the format's r > s disagrees with the
                    // viewport's width > height, the viewport is turned. With a 1080 by 1920
                    // viewport and r = 1920, s = 1080, this gives fitWidth 1920 and fitHeight
                    // 1080.
                    if (con.viewportOrientationMayChange && (f2.r > f2.s) != (viewportWidth > viewportHeight)) {
                        fitHeight = viewportWidth
                        fitWidth = viewportHeight
                    } else {
                        fitWidth = viewportWidth
                        fitHeight = viewportHeight
                    }
                    // Cross-multiplying compares r:s with fitWidth:fitHeight without division.
                    // With a fit of 1920 by 1080, r = 1280 and s = 720, both products are 1382400,
                    // so the first branch gives Point(1920, ceil(1382400 / 1280) = 1080).
                    val scaledWidth = f2.r * fitHeight
                    val scaledHeight = f2.s * fitWidth
                    val point = if (scaledWidth >= scaledHeight) {
                        Point(fitWidth, Arithmetic.ceilDivide(scaledHeight, f2.r))
                    } else {
                        Point(Arithmetic.ceilDivide(scaledWidth, f2.s), fitHeight)
                    }

                    val maxPixels2 = f2.r * f2.s
                    // The 98% margin is truncated toward zero: the point (1920, 1080) gives 1881
                    // and 1058.
                    val intScaleX = (point.x * 0.98f).toInt()
                    val intScaleY = (point.y * 0.98f).toInt()
                    // With those thresholds, r = 1280, s = 720 fails because 1280 < 1881, while r
                    // = 1920, s = 1080 passes. When it is the smallest passing format, the cap
                    // becomes 1920 × 1080 = 2073600.
                    if (f2.r >= intScaleX && f2.s >= intScaleY && maxPixels2 < maxPixels) {
                        maxPixels = maxPixels2
                    }
                }
            }
            maxPixels
        } else {
            // If either viewport dimension is Int.MAX_VALUE, no cap is computed and every format
            // counts as within the limit.
            Int.MAX_VALUE
        }
        val formats = ImmutableList.builder<Any>()
        for (i in 0 until trackGroup.length) {
            // The cap is compared with the format's b(), not with r * s. A b() of -1 never fits a
            // finite cap.
            val pixelCount = trackGroup.formats[i].b()
            // && binds tighter than ||, so an absent cap accepts everything. Otherwise b() must be
            // known and no greater than the cap.
            val isWithinPixelLimit = maxVideoPixelsToRetainForViewport == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= maxVideoPixelsToRetainForViewport
            // No format is dropped here: every index in the group becomes a candidate, and the cap
            // only sets its isWithinPixelLimit flag.
            val sel = VideoSelector.VideoCandidate(
                    trackIndex,
                    trackGroup,
                    i,
                    con,
                    formatSupport[i],
                    mixedMimeTypeSupport,
                    isWithinPixelLimit
                )
                formats.add(sel)
        }
        // The candidates keep the order of trackGroup.formats.
        return formats.build()
    }
}
