/*
 * Wraps one of twenty-three deferred calls as a Runnable in the same shape as b_2: the constructor
 * keeps a selector b and three untyped payloads, and run() picks a branch by b, casts the payloads
 * and makes the call. run() first copies e, d and c into the locals extra, argument and target,
 * and every branch reads those locals. Any b outside 0 to 21 runs the last branch, so a wrong
 * selector shows up there as a ClassCastException. Cases 10 and 18 do more than forward: one
 * builds a Flutter request and hands it to a message handler, and the other chains a Task into a
 * TaskCompletionSource.
 */
package androidx.room

import android.content.Context
import android.util.Pair
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.sqlite.db.SupportSQLiteQuery

import com.adsurge.adn.a.m
import com.adsurge.adn.k.f
import com.adsurge.adn.k.z_2
import com.adsurge.adn.m.e
import com.adsurge.adn.q.s_2
import com.applovin.impl.d5_2
import com.applovin.impl.mediation.h
import com.applovin.impl.q2_2
import com.applovin.impl.q4_2
import com.applovin.impl.r4_2
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.google.android.exoplayer2.n0
import com.google.android.exoplayer2.source.i
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.b0_2
import com.inmobi.media.gi_2
import com.inmobi.media.la_2
import com.inmobi.media.xa_2
import com.ironsource.Kb
import com.ironsource.Wd
import com.ironsource.Yd
import com.ironsource.fe_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.y2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback
import com.moloco.sdk.publisher.MolocoAdError
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds

import app.dispatch4.DispatchTask

import io.appmetrica.analytics.impl.D0
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.media3.common.Timeline
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import media.MediaLoadInfo

import methodcall.FlutterMethodCallRequest
import methodhandler.FlutterMessageHandler
import methodhandler.FlutterPigeonHolder

import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

public class c public constructor(
   @JvmField public val c: Any?,
   @JvmField public val b: Int,
   @JvmField public val d: Any?,
   @JvmField public val e: Any?
) : Runnable {
   @Suppress("UNCHECKED_CAST")
   public override fun run() {
      val extra: Any? = this.e
      val argument: Any? = this.d
      val target: Any? = this.c
      when (this.b) {
         0 -> QueryInterceptorDatabase.q(
            target as QueryInterceptorDatabase,
            argument as SupportSQLiteQuery,
            extra as QueryInterceptorProgram
         )
         1 -> d5_2.e(target as d5_2, argument as r4_2, extra as q4_2.a_2)
         2 -> h.q(target as h, argument as q2_2, extra as Runnable)
         3 -> InAppPurchaseAutoLogger.a(
            target as Ref.ObjectRef<*>,
            argument as InAppPurchaseUtils.BillingClientVersion,
            extra as Context
         )
         // b() is called on the builder when run() executes, not when the Runnable is created, and
         // its result goes with extra to c.b of the n0 in target.
         4 -> (target as n0).c.b((argument as ImmutableList.a_2<*>).b(), extra as com.google.android.exoplayer2.source.h.b_2)
         5 -> Kb.P(target as Kb, argument as AdapterNativeAdData, extra as AdapterNativeAdViewBinder)
         6 -> fe_2.g(target as Context, argument as Yd, extra as Wd)
         7 -> y2.L(target as y2, argument as View, extra as FrameLayout.LayoutParams)
         8 -> {
            // The AdCreateError is turned into text with toString, so the callback receives a
            // String rather than the error object.
            val message = (extra as MolocoAdError.AdCreateError).toString()
            (target as MolocoUnityLoadCallback).onAdLoadFailed(argument as String, message)
         }
         9 -> UnityAds.c(target as IUnityAdsLoadListener, argument as String, extra as Throwable)
         10 -> {
            // Reading the registry makes sure its holder class is initialized first.
            val registry = FlutterPigeonHolder.registry
            // The call and its result are paired into one request; the same request and handler
            // are also captured in a DispatchTask with code 2, which becomes handle's second
            // argument.
            val request = FlutterMethodCallRequest(target as MethodCall, argument as MethodChannel.Result)
            val messageHandler = extra as FlutterMessageHandler
            messageHandler.handle(request, DispatchTask(2, messageHandler, request))
         }
         11 -> D0.a(target as D0, argument as PluginErrorDetails, extra as String)
         // Payloads run in reverse here: extra goes first and the OfflineLicenseHelper in target
         // is passed last.
         12 -> OfflineLicenseHelper.d(extra as b0_2<*>, argument as DrmSession, target as OfflineLicenseHelper)
         13 -> ServerSideAdInsertionMediaSource.a(
            target as ServerSideAdInsertionMediaSource,
            argument as ImmutableMap<*, *>,
            extra as Timeline
         )
         // target is cast to String and argument to Boolean, so this branch takes plain values and
         // the TaskCompletionSource, with no receiver object.
         14 -> FlutterFirebaseCorePlugin.c(target as String, argument as Boolean, extra as TaskCompletionSource<Void>)
         15 -> WebViewClientProxyApi.WebViewClientCompatImpl.o(target as WebViewClientProxyApi.WebViewClientCompatImpl, argument as WebView, extra as String)
         16 -> WebViewClientProxyApi.WebViewClientImpl.m(target as WebViewClientProxyApi.WebViewClientImpl, argument as WebView, extra as String)
         17 -> (target as z_2.a_2).a(argument as Pair<*, *>, extra as s_2)
         18 -> {
            val callable = target as androidx.work.impl.b_2
            val executor = argument as Executor
            val source = extra as TaskCompletionSource<Any?>
            // callable.call() must return a Task; its completion is relayed on the given executor
            // through urllauncher.a_2, built with source and code 7.
            try {
               (callable.call() as Task<Any?>).continueWith(executor, io.flutter.plugins.urllauncher.a_2(source, 7))
            } catch (exception: Exception) {
               source.setException(exception)
            } catch (throwable: Throwable) {
               // setException accepts only an Exception, so other throwables are wrapped in
               // IllegalStateException and kept as its cause.
               source.setException(IllegalStateException("Unhandled throwable in callTask.", throwable))
            }
         }
         19 -> (target as e.a_2).b(argument as m, extra as f)
         20 -> la_2.a(target as la_2, argument as gi_2, extra as Context)
         // Here target is the gi_2 and argument the xa_2, the reverse of case 20, where the la_2
         // comes first.
         21 -> xa_2.a(target as gi_2, argument as xa_2, extra as String)
         else -> {
            // The default branch reads the index and the second value from the dispatcher's a and
            // b fields at run time and passes them, with the MediaLoadInfo, to d on the i held in
            // argument.
            val dispatcher = target as i.a_2
            val index = dispatcher.a
            val loadInfo = extra as MediaLoadInfo
            (argument as i).d(index, dispatcher.b, loadInfo)
         }
      }
   }
}
