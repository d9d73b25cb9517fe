/*
 * A Runnable holds one target object c and one integer code b, and each call to run carries out
 * the single branch that b selects, acting on c. Both fields are fixed at construction and run
 * reads nothing else, so the code and the object must be paired when the instance is built. Each
 * branch casts c to the one type it expects, so a mismatched or null object makes the cast or the
 * !! throw instead of acting.
 */
package com.smaato.sdk.rewarded.model.csm

import android.app.Activity

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.guru.system.NewGuruActivity

import com.adsurge.adn.g0.d
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.search.e
import com.google.firebase.firestore.local.o_2
import com.inmobi.media.F4
import com.inmobi.media.a2_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer
import com.tp.adx.sdk.InnerBannerMgr
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.presenter.MRAIDPresenter
import com.vungle.ads.internal.util.ThreadUtil
import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.div.core.y_2

import io.appmetrica.analytics.impl.m1
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin

import net.pubnative.lite.sdk.views.HyBidAdView

/**
 * Runs the task selected by [b] against the object [c].
 */
class a_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : Runnable {

    /**
     * Codes 0 to 28 match by value, and any other code, negative ones included, reaches the final
     * branch, which expects an a2_2. Branch 21 is the only one that always throws.
     */
    override fun run() {
        when (b) {
            // Casting to a non-null type already fails on a null c, so this branch needs no !!.
            0 -> (c as RewardedCsmAdLoader).loadAd()
            1 -> (c as VastVideoPlayer).onCloseClicked()
            2 -> LoadModuleDecoratorTimeout.a((c as LoadOperationState?)!!)
            3 -> ScarBannerContainer.a(c as ScarBannerContainer)
            4 -> MRAIDPresenter.a((c as MRAIDPresenter?)!!)
            5 -> ThreadUtil.a((c as Function0<*>?)!!)
            6 -> {
                val tracker = c as DivVisibilityActionTracker
                val dispatcher = tracker.b
                // Notify every listener held by the dispatcher
                val iterator = dispatcher.b.iterator()
                // Each element must be a y_2. If a cast or a call throws partway, the earlier
                // elements have already been called and k below keeps its old value, because it is
                // cleared only after the loop finishes.
                while (iterator.hasNext()) {
                    (iterator.next() as y_2).a()
                }
                tracker.k = false
            }
            7 -> (c as com.adsurge.adn.e0.a_2?)!!.d()
            8 -> d.r(c as d?)
            9 -> (c as m1?)!!.e()
            10 -> DownloadHelper.e((c as DownloadHelper?)!!)
            11 -> FullScreenAd.g((c as FullScreenAd?)!!)
            12 -> AdView.p((c as AdView?)!!)
            13 -> io.bidmachine.rendering.internal.animation.a_2.b((c as io.bidmachine.rendering.internal.animation.a_2?)!!)
            14 -> PlatformViewsController.c((c as PlatformViewsController?)!!)
            15 -> FlutterFirebaseCrashlyticsPlugin.l((c as TaskCompletionSource<*>?)!!)
            16 -> (c as com.google.firebase.firestore.local.a_2?)!!.c.start()
            // migration_name is the primary key, so each name can be stored only once. A plain
            // CREATE TABLE makes SQLite raise an error if data_migrations already exists.
            17 -> (c as o_2?)!!.a.execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))")
            18 -> {
                val mgr = c as InnerBannerMgr
                try {
                    // The field is read once, destroyed and then cleared, so a later run finds
                    // null and does nothing. If destroy throws, the catch swallows it and the
                    // assignment is skipped, which leaves i set.
                    val banner = mgr.i
                    if (banner != null) {
                        banner.destroy()
                        mgr.i = null
                    }
                } catch (ignored: Exception) {
                }
            }
            19 -> (c as MediationRewardedAdCallback?)!!.reportAdImpression()
            20 -> (c as StyledPlayerControlView?)!!.n()
            21 -> {
                // A null c, or any Throwable that is not an OutOfMemoryError, becomes the cause of
                // the RuntimeException below.
                val th = c as Throwable?
                if (th is OutOfMemoryError) {
                    // Keeping the Error type means handlers that catch OutOfMemoryError still see
                    // one, now with a message about query size and with the original chained
                    // through initCause.
                    val explicitOOMError = OutOfMemoryError("Firestore (25.1.4) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    explicitOOMError.initCause(th)
                    throw explicitOOMError
                }
                throw RuntimeException("Internal error in Cloud Firestore (25.1.4).", th)
            }
            22 -> HyBidAdView.b((c as HyBidAdView?)!!)
            23 -> (c as com.google.firebase.installations.a_2?)!!.b()
            24 -> {
                val searchAnimation = c as e?
                val animatorSet = searchAnimation!!.d(true)
                animatorSet.addListener(com.google.android.material.search.a_2(searchAnimation))
                animatorSet.start()
            }
            25 -> (c as com.adsurge.adn.v.c?)!!.k()
            26 -> TestSuiteActivity.d((c as TestSuiteActivity?)!!)
            27 -> {
                // Draw edge to edge with the system bars hidden; a swipe shows them briefly
                val activity: Activity = c as NewGuruActivity
                // c must be a NewGuruActivity, though only Activity members are used. The
                // controller is taken from this window's decor view.
                WindowCompat.setDecorFitsSystemWindows(activity.window,false)
                val controller = WindowCompat.getInsetsController(activity.window,activity.window.decorView)
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            }

            28 -> F4.a((c as F4?)!!)
            else -> a2_2.b((c as a2_2?)!!)
        }
    }

}
