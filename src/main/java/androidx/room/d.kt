// Div2View's releaseViewVisitor is internal to the Div library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.sytevel.games_services.w_2
import com.amazon.device.ads.DTBAdMRAIDBannerController
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.impl.e3
import com.applovin.impl.q5_2
import com.applovin.impl.r1_2
import com.applovin.impl.v1_2
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.core.OnlineState
import com.google.firebase.firestore.core.o_2
import com.google.firebase.firestore.remote.s_2
import com.google.firebase.firestore.util.Logger
import com.ironsource.E9
import com.ironsource.Ua
import com.ironsource.Wd
import com.ironsource.fe_2
import com.ironsource.o6_2
import com.ironsource.xf_2
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView
import com.unity3d.ironsourceads.InitListener
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.vungle.ads.internal.VungleInitializer
import com.yandex.div.core.view2.Div2View
import ads.event.EventParams
import guru.ads.fusion.engine.mab.interstitial.InterstitialBidder
import guru.core.analytics.utils.Connectivity
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.internal.view.f
import io.grpc.internal.n2_2
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Runs one of several callbacks, selected by [b], on the object held in [c].
 */
class d(@JvmField val c: Any?, @JvmField val b: Int) : Runnable {
    /**
     * Each case casts c to the type its branch expects, so a d built with a mismatched pair fails
     * with ClassCastException when run, not when it is constructed.
     */
    override fun run() {
        // Codes 0 through 28 have their own branches; every other value of b, negatives included,
        // falls to the else branch and is treated as an n2_2.c.
        when (b) {
            0 -> QueryInterceptorStatement.a(c as QueryInterceptorStatement)
            1 -> DTBAdMRAIDBannerController.m(c as DTBAdMRAIDBannerController)
            2 -> DTBAdMRAIDController.c(c as DTBAdMRAIDController)
            3 -> DTBAdRequest.c(c as DTBAdRequest)
            4 -> DtbOmSdkSessionManager.e(c as DtbOmSdkSessionManager)
            5 -> com.applovin.impl.adview.a_2.q(c as com.applovin.impl.adview.a_2)
            6 -> (c as e3).notifyDataSetChanged()
            7 -> q5_2.e(c as q5_2)
            8 -> r1_2.g(c as r1_2)
            9 -> v1_2.J(c as v1_2)
            10 -> MaxNativeAdView.c(c as MaxNativeAdView)
            11 -> {
                val view = c as View
                // The !! turns a missing input-method service into a NullPointerException instead
                // of a silently skipped call.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, 1)
            }
            // Shutdown runs in a fixed order: the monitor's pending task is run and cleared, the
            // remote store's flag is reset and its a() called, the channel is handled, the online
            // state becomes UNKNOWN, and last the client's optional scheduler and runner are
            // stopped.
            12 -> {
                val client = c as o_2
                val remoteStore = client.h
                Logger.a("RemoteStore", "Shutting down")
                val monitor = remoteStore.e
                val pendingTask = monitor.c
                // Running the pending task before nulling the field means it fires once here; a
                // null field skips both steps.
                if (pendingTask != null) {
                    pendingTask.run()
                    monitor.c = null
                }
                remoteStore.h = false
                remoteStore.a()
                val channelHolder = remoteStore.d.c.d_3
                run {
                    val channel = try {
                        // Tasks.await blocks until the channel task finishes, so this branch has
                        // to run off the main thread; a failed task or an interrupt skips only the
                        // channel steps, and the rest of the shutdown still runs.
                        Tasks.await(channelHolder.a)
                    } catch (e2: ExecutionException) {
                        Logger.d(
                            s_2::class.java.simpleName,
                            "Channel is not initialized, shutdown will just do nothing. Channel initializing run into exception: %s",
                            e2
                        )
                        return@run
                    } catch (e2: InterruptedException) {
                        Logger.d(s_2::class.java.simpleName, "Interrupted while retrieving the gRPC Managed Channel")
                        // The catch clears the thread's interrupt status, so it is set again for
                        // code further up the stack to see.
                        Thread.currentThread().interrupt()
                        return@run
                    }
                    channel.a0()
                    try {
                        val unit = TimeUnit.SECONDS
                        // W is called with 1 second; if it returns false, b0 is called and W is
                        // called again with 60 seconds, and only a second false reaches the final
                        // log.
                        if (!channel.W(1L, unit)) {
                            Logger.a(
                                s_2::class.java.simpleName,
                                "Unable to gracefully shutdown the gRPC ManagedChannel. Will attempt an immediate shutdown."
                            )
                            channel.b0()
                            if (!channel.W(60L, unit)) {
                                Logger.d(s_2::class.java.simpleName, "Unable to forcefully shutdown the gRPC ManagedChannel.")
                            }
                        }
                    } catch (e2: InterruptedException) {
                        // An interrupt during either wait still calls b0 before the interrupt flag
                        // is restored.
                        channel.b0()
                        Logger.d(s_2::class.java.simpleName, "Interrupted while shutting down the gRPC Managed Channel")
                        Thread.currentThread().interrupt()
                    }
                }
                // Reached whether or not the channel was obtained, because return@run leaves only
                // the run block.
                remoteStore.g.c(OnlineState.UNKNOWN)
                client.f.O()
                val scheduler = client.l
                // Scheduler and runner are optional; each is stopped only when present.
                if (scheduler != null) {
                    scheduler.stop()
                }
                val runner = client.k
                if (runner != null) {
                    runner.stop()
                }
            }
            13 -> E9.c(c as InitListener)
            14 -> Ua.g(c as Ua)
            15 -> fe_2.h(c as Wd)
            16 -> o6_2.e(c as o6_2)
            17 -> xf_2.f(c as xf_2)
            18 -> VastVideoAdPlayerView.d(c as VastVideoAdPlayerView)
            19 -> ShowOperationState.a(c as ShowOperationState)
            20 -> VungleInitializer.b(c as VungleInitializer)
            21 -> {
                val div2View = c as Div2View
                // Children are handed to the release visitor first, because after removeAllViews
                // there is nothing left to iterate.
                div2View.children.forEach {
                    com.yandex.div.core.view2.divs.widgets.o_2.a(div2View.releaseViewVisitor, it)
                }
                div2View.removeAllViews()
            }
            22 -> (c as w_2).invoke(true)
            23 -> {
                val interstitialBidder = c as InterstitialBidder
                interstitialBidder.engine.logEvent(110, EventParams(id = interstitialBidder.bidderId))
            }
            24 -> {
                val connectivity = c as Connectivity
                // activeNetwork is null when no network is active; both lookups go through the
                // same lazily created ConnectivityManager.
                val net = connectivity.connectivityManager.value.activeNetwork
                val caps = connectivity.connectivityManager.value.getNetworkCapabilities(net)
                // The computed list is pushed to networkSubject subscribers each time this branch
                // runs.
                connectivity.networkSubject.onNext(Connectivity.listCapabilities(caps))
            }
            25 -> (c as io.appmetrica.analytics.impl.e).a()
            26 -> FullScreenAd.o(c as FullScreenAd)
            27 -> AdView.i(c as AdView)
            28 -> f.c(c as f)
            else -> {
                // this$0 is the enclosing n2_2 instance of the inner class c; its b receives the
                // value returned by its own a_2.
                val owner = (c as n2_2.c).`this$0`
                owner.b.a(owner.a_2())
            }
        }
    }
}
