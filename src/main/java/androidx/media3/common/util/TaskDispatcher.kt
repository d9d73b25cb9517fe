/*
 * TaskDispatcher is a Runnable that stores an integer kind and two untyped arguments, and run()
 * uses kind to choose how to cast and use them. Most kinds pass the pair straight to a static
 * helper or listener method. Kinds 12 to 17 do the work inline: they set up the thread before
 * delegating, resolve a future from a Callable, store a changed string under a lock, reset a
 * connectivity timer, or complete a task. Nothing checks that kind and arguments match, so the
 * code that builds an instance must pair each kind with arguments of the types its branch casts
 * to.
 */
package androidx.media3.common.util

import android.graphics.Bitmap
import android.os.Process
import android.os.StrictMode
import android.webkit.WebView
import android.widget.ImageView
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.preload.PreloadMediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.room.QueryInterceptorDatabase
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.applovin.impl.h2_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.k
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.appsflyer.internal.AFj1rSDK
import com.facebook.GraphRequest
import com.facebook.GraphRequestBatch
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager
import com.google.android.exoplayer2.a0_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.b0_2
import com.google.common.util.concurrent.v_2
import com.google.firebase.concurrent.h
import com.google.firebase.crashlytics.internal.common.u_2
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.e0_2
import com.google.firebase.firestore.remote.t
import com.google.firebase.firestore.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.s_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.smaato.sdk.core.mvvm.model.AdResponse
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.offline.DownloadHelper
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.preload.BasePreloadManager
import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.channels.l
import kotlinx.coroutines.channels.p
import p8.n_2
import java.io.IOException
import java.util.concurrent.Callable

class TaskDispatcher(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        // Each branch casts without checking first, so a wrong pairing throws ClassCastException
        // and a null cast to a non-null type throws NullPointerException, both from run().
        when (kind) {
            0 -> Util.b(first as b0_2, second as v_2)
            1 -> PreloadMediaSource.e(first as PreloadMediaSource, second as Timeline)
            2 -> VideoRendererEventListener.EventDispatcher.i(first as VideoRendererEventListener.EventDispatcher, second as String)
            3 -> QueryInterceptorDatabase.l(first as QueryInterceptorDatabase, second as String)
            4 -> WorkForegroundRunnable.a(first as WorkForegroundRunnable, second as SettableFuture<*>)
            5 -> ApsAsyncUtil.c(first as ApsAsyncUtil.ApsReturnRunnable, second as ApsAsyncUtil.ApsExecutionListener)
            6 -> h2_2.d(first as h2_2, second as AppLovinAd)
            7 -> s3_2.b(first as s3_2, second as WebView)
            8 -> k.n(first as k, second as AppLovinSdkInitializationConfiguration)
            9 -> AFj1rSDK.a(first as AFj1rSDK, second as Runnable)
            10 -> GraphRequest.a(first as ArrayList<*>, second as GraphRequestBatch)
            11 -> OnDeviceProcessingManager.b(first as String, second as AppEvent)
            12 -> {
                val wrapped = first as com.google.firebase.concurrent.a_2
                // Thread priority and StrictMode policy both apply to the calling thread, so
                // whichever thread runs this Runnable takes on them before the wrapped task
                // starts.
                Process.setThreadPriority(wrapped.d)
                val threadPolicy: StrictMode.ThreadPolicy? = wrapped.e
                // With no stored policy, the thread keeps whatever StrictMode policy it already
                // had.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (second as Runnable).run()
            }
            13 -> {
                val callable = first as Callable<*>
                // The future to resolve is reached through the outer-instance field of second.
                val future = (second as h.a).`this$0` as AbstractResolvableFuture<Any?>
                try {
                    // Any Exception from call() goes into the future through setException; Errors
                    // are not caught, so they leave run() and the future stays unresolved.
                    future.set(callable.call())
                } catch (e: Exception) {
                    future.setException(e)
                }
            }
            14 -> {
                val crashlyticsCoreHolder = first as u_2
                val str = second as String
                val meta: n_2 = crashlyticsCoreHolder.h.d
                val sanitizeString: String? = p8.e.b(1024, str)
                // Holding the lock on meta.g across the read, the comparison and the set means two
                // concurrent updates cannot both compare against the same old value.
                synchronized(meta.g) {
                    val reference: String? = meta.g.reference
                    val unchanged: Boolean
                    // Two nulls count as unchanged, and so do equal strings. For example, stored
                    // "abc" and new "abc" return early, while stored null and new "abc" go on to
                    // set the value.
                    if (sanitizeString == null) {
                        unchanged = reference == null
                    } else {
                        unchanged = sanitizeString == reference
                    }
                    // Nothing to persist when the value did not change
                    if (unchanged) {
                        // Returning from inside synchronized releases the lock, and the follow-up
                        // below is skipped.
                        return
                    }
                    meta.g.set(sanitizeString, true)
                }
                // The follow-up is submitted after the lock is released and only when the stored
                // value changed.
                meta.b.b.a(io.bidmachine.rendering.ad.fullscreen.a_2(meta, 9))
            }
            15 -> {
                ((first as e0_2.a_2).b.c_4 as EventChannel.EventSink).success(second as LoadBundleTaskProgress)
            }
            16 -> {
                val callProvider = first as t
                Logger.a("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                // The timer is cleared and nulled so that a later check does not see a stale
                // timer, then the channel reset is handed to callProvider.b.
                if (callProvider.d != null) {
                    Logger.a("GrpcCallProvider", "Clearing the connectivityAttemptTimer")
                    callProvider.d.a()
                    callProvider.d = null
                }
                val channel = second as io.grpc.android.a_2.a_3
                callProvider.b.a(androidx.media3.exoplayer.audio.b_2(18, callProvider, channel))
            }
            17 -> {
                val taskCompletionSource: TaskCompletionSource<*> = second as TaskCompletionSource<*>
                FirebaseMessaging.m
                val firebaseMessaging: FirebaseMessaging = first as FirebaseMessaging
                // setResult(null) is reached only if all three calls succeed; an Exception from
                // any of them fails the task instead.
                try {
                    val instanceId = firebaseMessaging.b
                    s_2.c(firebaseMessaging.a)
                    instanceId.a()
                    taskCompletionSource.setResult(null)
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
            }
            18 -> {
                l.c(first as p, second as com.google.firebase.remoteconfig.a_2)
            }
            19 -> {
                com.mbridge.msdk.config.dynamic.utils.image.b_2.j(first as Bitmap, second as ImageView)
            }
            20 -> {
                (first as MolocoUnityLoadCallback).onAdLoadSuccess(second as String)
            }
            21 -> {
                SmaatoSdkRepository.g(first as com.smaato.sdk.core.util.fi.Consumer<*>, second as AdResponse)
            }
            22 -> {
                AdQualityViolationReporter.a(first as AdQualityViolationReporter, second as String)
            }
            23 -> {
                UnityAdsImplementation.c(first as IUnityAdsLoadListener, second as String)
            }
            24 -> {
                (first as com.adsurge.adn.d.d).a(second as com.google.common.base.f)
            }
            25 -> {
                val fVar: d4.f = first as d4.f
                o5.b0_2.a
                val owner: a0_2 = fVar.b.`this$0`
                owner.r.h(second as e4.e)
            }
            26 -> {
                val listener = (first as hg.j).f_3
                // If no listener is set, the event is dropped.
                if (listener != null) {
                    listener.g(second as guru.ads.fusion.core.b_2)
                }
            }
            27 -> {
                DrmSessionEventListener.EventDispatcher.d(first as DrmSessionEventListener.EventDispatcher, second as DrmSessionEventListener)
            }
            28 -> {
                DownloadHelper.b(first as DownloadHelper, second as IOException)
            }
            else -> {
                // Every kind outside 0–28, including negative values, lands here.
                BasePreloadManager.a(first as BasePreloadManager, second as MediaSource)
            }
        }
    }
}
