/*
 * Wraps an integer selector and two untyped values into a Runnable so that one of many unrelated
 * calls can be queued and run later. run() casts target and argument to the types of the chosen
 * branch. Most branches forward to one call. A few do their work inline: they complete a future,
 * write crash counters, switch the sync user, handle a database channel call with transaction ids,
 * count ad visibility checks toward an impression, or fetch an advertising id. Any caseIndex
 * outside 0 to 28 answers a MethodChannel.Result with a map. A mismatch between caseIndex and the
 * stored types only shows as ClassCastException when run() executes.
 */
package androidx.media3.exoplayer.video

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.media3.exoplayer.DecoderCounters
import com.adsurge.adn.a.m
import com.applovin.impl.sdk.k
import com.applovin.impl.sdk.r_2
import com.applovin.sdk.AppLovinSdk
import com.facebook.appevents.AppEvent
import com.facebook.appevents.UserDataStore
import com.facebook.appevents.gps.ara.GpsAraTriggersManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.concurrent.h.a
import com.google.firebase.crashlytics.internal.common.u_2
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.core.o_2
import com.google.firebase.firestore.util.Logger
import com.ogury.ad.internal.h1_2
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.tp.adx.sdk.InnerNativeMgr
import com.tp.adx.sdk.bean.TPNativeInfo
import com.tp.adx.sdk.common.InnerTaskManager
import com.tp.common.InnerImpressionUtils
import com.tp.vast.VastManager
import com.tradplus.ads.mgr.AdShareMgr
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.yandex.mobile.ads.impl.jt2
import com.yandex.mobile.ads.impl.vq2
import auth.User
import database.Database
import app.device.PlatformDataPlugin
import guru.ads.fusion.SdkInitListener
import operation.ChannelOperation
import operation.Operation
import app.ads.pangle.PangleAdsSdk
import reporting.ShowEventReporter
import support.Assertions
import support.VastTracker
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.bidmachine.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import io.bidmachine.rendering.ad.view.AdView
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.crashlytics.FlutterError
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function0

// Deferred callback; caseIndex selects which call runs with target and argument.
class l(
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {
    /**
     * Each call runs exactly one branch and keeps no state in this object. Shared state lives in
     * the targets, such as the transaction counters or the impression count, so running the same
     * instance twice repeats its side effects.
     */
    override fun run() {
        when (caseIndex) {
            0 -> VideoRendererEventListener.EventDispatcher.d(
                target as VideoRendererEventListener.EventDispatcher,
                argument as DecoderCounters
            )
            1 -> k.a(target as k, argument as AppLovinSdk.SdkInitializationListener)
            2 -> r_2.a(target as r_2, argument as String)
            3 -> UserDataStore.b(target as String, argument as String)
            4 -> GpsAraTriggersManager.a(target as String, argument as AppEvent)
            5 -> {
                val task = target as Runnable
                val name = argument as a
                val settable = name.`this$0` as AbstractResolvableFuture<Any?>
                // The future is resolved with null after the task returns normally, or with the
                // thrown Exception. A Throwable that is not an Exception is not caught here and
                // leaves the future unresolved.
                try {
                    task.run()
                    settable.set(null)
                } catch (throwable: Exception) {
                    settable.setException(throwable)
                }
            }
            6 -> {
                val holder = target as u_2
                val core = holder.h
                val logHandler = holder.c_4
                val usage = holder.h
                // Both counters are written as decimal strings before the error is recorded, so
                // the report carries the totals read when this runs; for example, counts 3 and 0
                // are stored as "3" and "0".
                usage.i(
                    "com.crashlytics.on-demand.recorded-exceptions",
                    (logHandler.b as AtomicInteger).get().toString()
                )
                usage.i(
                    "com.crashlytics.on-demand.dropped-exceptions",
                    (logHandler.c as AtomicInteger).get().toString()
                )
                // The thread passed on is whichever thread runs this Runnable, not necessarily the
                // one where the Flutter error arose.
                val thread = Thread.currentThread()
                val provider = core.o
                // Without a settings provider the error is only logged as a warning and is not
                // recorded, though the counter keys above have already been written.
                if (provider == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set", null)
                } else {
                    val payload = argument as FlutterError
                    core.g(provider, thread, payload, true)
                }
            }
            7 -> {
                val engine = target as o_2
                // This check runs first, so a missing sync engine fails with that message before
                // any field is read or changed.
                Assertions.check(engine.i_3 != null, "SyncEngine not yet initialized")
                val credential = argument as User
                Logger.a("FirestoreClient", "Credential changed. Current user: %s", credential.uid)
                val syncEngine = engine.i_3
                // Equality is checked before the stored user is overwritten. The overwrite happens
                // even when the users are equal, while the cleanup below runs only on a real
                // change.
                val sameUser = syncEngine.l_3.equals(credential)
                syncEngine.l_3 = credential
                if (!sameUser) {
                    for ((_, callbacks) in syncEngine.j) {
                        for (tcs in callbacks) {
                            // Every pending waitForPendingWrites completion under every key is
                            // failed with CANCELLED. The map is cleared afterwards, so none is
                            // failed twice or kept for the new user.
                            tcs.setException(
                                FirebaseFirestoreException(
                                    "'waitForPendingWrites' task is cancelled due to User change.",
                                    FirebaseFirestoreException.Code.CANCELLED
                                )
                            )
                        }
                    }
                    syncEngine.j.clear()
                    val localStore = syncEngine.a_6
                    // Batch lists are read before and after localStore.c(credential), so mutated
                    // keys of both the previous and the new user are collected. The two N calls in
                    // between run in that order against the store.
                    val oldDocKeys = localStore.c.k()
                    localStore.c(credential)
                    localStore.a.N(
                        "Start IndexManager",
                        com.smaato.sdk.core.openmeasurement.b_2(localStore, 9)
                    )
                    localStore.a.N(
                        "Start MutationQueue",
                        com.smaato.sdk.rewarded.model.csm.a_2(localStore, 16)
                    )
                    val newDocKeys = localStore.c.k()
                    var affected = com.google.firebase.firestore.model.i.d
                    // Each mutation key from both lists is added. The set returned by insert is
                    // the one kept, so affected is reassigned every time.
                    for (keySet in listOf(oldDocKeys, newDocKeys)) {
                        for (batch in keySet) {
                            for (mutation in batch.mutations) {
                                affected = affected.insert(mutation.key)
                            }
                        }
                    }
                    syncEngine.b(localStore.f_3.b(affected), null)
                }
                val remote = syncEngine.b
                // The restart steps run only while the h flag is set, and h is cleared first. The
                // online state is reported as UNKNOWN between a() and the calls on j, i and b().
                if (remote.h) {
                    Logger.a("RemoteStore", "Restarting streams for new credential.")
                    remote.h = false
                    remote.a()
                    remote.g.c(com.google.firebase.firestore.core.OnlineState.UNKNOWN)
                    remote.j.b()
                    remote.i.b()
                    remote.b()
                }
            }
            8 -> (target as com.google.firebase.firestore.remote.e).a
                .unregisterReceiver(argument as com.google.firebase.firestore.remote.e.b_2)
            9 -> (target as com.google.firebase.firestore.remote.t)
                .a(argument as io.grpc.android.a_2.a_3)
            10 -> SmaatoSdkRepository.l(target as SmaatoSdkRepository, argument as List<*>)
            11 -> AdShareMgr.c(target as AdShareMgr, argument as ViewGroup)
            12 -> `DefaultAdLoader$fetchAdMetadata$1`.a(
                target as DefaultAdLoader,
                argument as Throwable
            )
            13 -> (target as com.adsurge.adn.d.d).a(argument)
            14 -> {
                val handler = target as Database
                val call: Operation = argument as ChannelOperation
                // A call starts a transaction only when inTransaction is exactly true, the call
                // needs a transaction and it carries no transactionId. A missing or non-Boolean
                // inTransaction counts as not true.
                val inTransaction = call.getArgument<Any?>("inTransaction")
                val inTransactionFlag = inTransaction as? Boolean
                val isInTransaction = inTransactionFlag == true
                val isStartTransaction =
                    isInTransaction && call.needsTransaction() && call.getArgument<Int?>(
                        "transactionId"
                    ) == null
                // Ids grow from the last one handed out. With lastTransactionId 4, the new
                // transaction gets 5, and 5 becomes the current id before handle runs, so handle
                // sees it.
                if (isStartTransaction) {
                    handler.lastTransactionId += 1
                    handler.currentTransactionId = handler.lastTransactionId
                }
                val handled = handler.handle(call)
                // When handle returns false, a freshly started id is dropped again while
                // lastTransactionId stays advanced, and this branch sends no success.
                if (!handled) {
                    if (isStartTransaction) {
                        handler.currentTransactionId = null
                    }
                } else {
                    if (isStartTransaction) {
                        // A new transaction answers with its id, for example {transactionId=5}.
                        // Other handled calls answer with null.
                        val reply = HashMap<String, Any?>()
                        reply["transactionId"] = handler.currentTransactionId
                        call.success(reply)
                    } else {
                        // Only an explicit false ends the current transaction. When inTransaction
                        // is missing or true, the current id is kept.
                        if (inTransactionFlag == false) {
                            handler.currentTransactionId = null
                        }
                        call.success(null)
                    }
                }
            }
            15 -> AudioRendererEventListener.EventDispatcher.g(
                target as AudioRendererEventListener.EventDispatcher,
                argument as String
            )
            16 -> DrmSessionEventListener.EventDispatcher.e(
                target as DrmSessionEventListener.EventDispatcher,
                argument as DrmSessionEventListener
            )
            17 -> OfflineLicenseHelper.b(
                target as OfflineLicenseHelper,
                argument as com.google.common.util.concurrent.b0_2
            )
            18 -> SphericalGLSurfaceView.b(target as SphericalGLSurfaceView, argument as SurfaceTexture)
            19 -> AdView.s(target as AdView, argument as io.bidmachine.rendering.model.Error)
            20 -> {
            val _cleanedTaskCompletionSource = argument as TaskCompletionSource<Void>
                FlutterFirebaseCrashlyticsPlugin.m(
                    target as Map<*, *>,
                    _cleanedTaskCompletionSource
                )
            }
            21 -> FlutterFirebaseFirestorePlugin.j(
                target as FlutterFirebaseFirestorePlugin,
                argument as TaskCompletionSource<Void>
            )
            22 -> FlutterFirebaseMessagingPlugin.b(
                target as FlutterFirebaseMessagingPlugin,
                argument as TaskCompletionSource<Void>
            )
            23 -> {
                val mgr = target as InnerNativeMgr
                val nativeInfo = mgr.p
                // The image size comes from the first asset with id 201 and an image, or else from
                // the first with id 203. With no info, no assets or no match, the size passed on
                // is 0 by 0.
                val onlyImg = nativeInfo?.getAssets()?.let { assets ->
                    var img: TPNativeInfo.Asset.Img? = null
                    for (asset in assets) {
                        if (201 == asset.getId() && asset.getImg() != null) {
                            img = asset.getImg()
                            break
                        }
                    }
                    if (img == null) {
                        for (asset in assets) {
                            if (203 == asset.getId() && asset.getImg() != null) {
                                img = asset.getImg()
                                break
                            }
                        }
                    }
                    img
                }
            val container = argument as ViewGroup
                val needVisibility = InnerImpressionUtils.needViewVisible(mgr.l)
                // The view is rejected when visibility is required and mgr.a(view) returns false,
                // or when isCover reports true. isCover is only evaluated when the visibility part
                // does not already reject.
                val shouldReject = (needVisibility && !mgr.a(container as View)) || InnerImpressionUtils.isCover(
                    container,
                    mgr.l,
                    onlyImg?.getW() ?: 0,
                    onlyImg?.getH() ?: 0
                )
                if (shouldReject) {
                    mgr.a(container)
                } else {
                    // Each accepted check increments x, and the impression fires only once x
                    // reaches getValidCount. For example, with a count of 3 the first two accepted
                    // checks go to mgr.a(container) and the third fires.
                    mgr.x += 1
                    if (mgr.x >= InnerImpressionUtils.getValidCount(mgr.l)) {
                        // The container is stored in w and the main-thread task is posted before
                        // the show-end message, the VAST impression, the report, the log and the
                        // listener callback, in that order.
                        mgr.w = container
                        InnerTaskManager.getInstance().runOnMainThread(com.yandex.div.core.r_2(mgr, 1))
                        val showEndMsg = mgr.m
                        showEndMsg?.sendShowEndAd(1)
                        VastTracker.getInstance()
                        val vastConfig = mgr.o.getVastVideoConfig()
                        VastTracker.trackImpression(vastConfig)
                        ShowEventReporter.report(
                            mgr.n,
                            mgr.m,
                            VastManager.getVastNetworkMediaUrl(mgr.o.getVastVideoConfig())
                        )
                        Log.i("InnerSDK", "onShown")
                        mgr.e?.onAdImpression()
                    } else {
                        mgr.a(container)
                    }
                }
            }
            24 -> h1_2.b(target as h1_2, argument as Function0<Unit>)
            25 -> (target as com.adsurge.adn.m.e.a_2).c(
                argument as com.adsurge.adn.m.f.a_2
            )
            26 -> (target as com.adsurge.adn.n.c.e).b(
                argument as m
            )
            27 -> (target as SdkInitListener).invoke(argument as PangleAdsSdk, false)
            28 -> {
                val channel = target as PlatformDataPlugin
                val result = argument as MethodChannel.Result
                try {
                    // A null activity throws here. Like any failure of the lookup, it is caught
                    // below and sent down the error path instead of escaping run().
                    val activity = channel.activity!!
                    // getAdvertisingIdInfo blocks and must not be called on the main thread, so
                    // this branch has to run on a background thread.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity)
                    val advertisingId = adInfo.getId()
                    // The reply is posted to mainHandler so that the MethodChannel.Result is
                    // answered on the main thread, as Flutter requires. jt2 gets the result with
                    // the id, and vq2 below gets the result with the error.
                    channel.mainHandler.post(jt2(11, result, advertisingId))
                } catch (error: Throwable) {
                    Log.e("DeviceBridge", "Error getting Google Ad ID", error)
                    channel.mainHandler.post(vq2(26, result, error))
                }
            }
            else -> (target as MethodChannel.Result).success(
                argument as HashMap<*, *>
            )
        }
    }
}
