/*
 * Packs a deferred call into a Runnable. A constructor stores a kind number and up to three
 * arguments, and run() switches on the kind, casts the arguments back to the types that branch
 * needs and makes one call, most often to a static helper that takes them all. The DrmSession
 * constructor fixes the kind at 1, while the general one stores whatever kind it is given. No
 * argument is checked when the object is built, so a wrongly typed argument surfaces as a
 * ClassCastException only when run() executes.
 */
package androidx.media3.common.util

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.webkit.WebView

import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.OfflineLicenseHelper
import androidx.media3.exoplayer.video.l
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig

import app.guru.persistent.log.PersistentLog

import com.applovin.impl.g4_2
import com.applovin.impl.l2_2
import com.applovin.impl.s3_2
import com.applovin.mediation.openwrap.ALPubMaticOpenWrapNative
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdRewardListener
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.b0_2
import com.google.common.util.concurrent.v_2
import com.google.firebase.concurrent.g_2
import com.google.firebase.concurrent.h
import com.inmobi.media.xa_2
import com.ogury.ad.internal.v8_2
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.yandex.mobile.ads.impl.gc0
import com.yandex.mobile.ads.impl.qy
import com.yandex.mobile.ads.impl.uh_2

import app.device.PlatformDataPlugin

import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import logging.DispatchTask

import methodcall.FlutterMethodCallRequest
import methodchannel.FlutterMessageHandler
import methodchannel.FlutterPigeonHolder

import java.util.concurrent.Executor

import kotlin.jvm.internal.Ref

/** Runs one of several deferred calls; [b] selects the call and [d], [c] and [e] hold its arguments. */
class f : Runnable {
  /**
   * Kind selector read by run(). Values 0 to 20 each have their own branch, and any other value
   * falls to the xa_2 branch.
   */
  @JvmField val b: Int
  /**
   * Argument slots. Which of d, c and e holds what depends on the kind, so callers must fill them
   * in the order the matching branch casts them.
   */
  @JvmField val d: Any?
  @JvmField val e: Any?
  @JvmField val c: Any?

  public constructor(session: DrmSession, helper: OfflineLicenseHelper, future: b0_2) {
    // These assignments line up with branch 1, which casts e to DrmSession, d to the helper and c
    // to the future.
    this.b = 1
    this.d = helper
    this.e = session
    this.c = future
  }

  override fun run() {
    when (b) {
      0 -> {
        Util.c(
          d as v_2,
          c as b0_2,
          e as com.google.common.util.concurrent.h
        )
      }

      1 -> {
        OfflineLicenseHelper.a(
          e as DrmSession,
          d as OfflineLicenseHelper,
          c as b0_2
        )
      }

      2 -> {
        val context = e as Context
        WebViewCompat.b(
          d as WebViewStartUpConfig,
          c as WebViewCompat.WebViewStartUpCallback,
          context
        )
      }

      3 -> {
        ALPubMaticOpenWrapNative.a(
          d as ALPubMaticOpenWrapNative,
          c as Ref.ObjectRef<String?>,
          e as Ref.ObjectRef<String?>
        )
      }

      4 -> {
        val taskListener = e as g4_2.b_2
        g4_2.a(
          d as g4_2,
          c as Executor,
          taskListener
        )
      }

      5 -> {
        val map = e as Map<String, String>

        l2_2.z(
          d as AppLovinAdRewardListener,
          c as AppLovinAd,
          map
        )
      }

      6 -> {
        val runnable = e as Runnable

        s3_2.d(
          d as s3_2,
          c as String,
          runnable
        )
      }

      7 -> {
        val extras = e as Bundle

        CustomTabLoginMethodHandler.a(
          d as CustomTabLoginMethodHandler,
          c as LoginClient.Request,
          extras
        )
      }

      // The command does not run here. It is wrapped, with the task, in an l built with 5 and
      // handed to the b executor of the captured g_2.
      8 -> {
        val executor = d as g_2
        val task = e as h.a
        val command = c as Runnable

        executor.b.execute(l(5, command, task))
      }

      9 -> {
        val context = e as Context

        com.mbridge.msdk.config.manager.a_2.a(
          d as com.mbridge.msdk.config.manager.a_2,
          c as String,
          context
        )
      }

      10 -> {
        val throwable = e as Throwable

        UnityAds.a(
          d as IUnityAdsShowListener,
          c as String,
          throwable
        )
      }

      11 -> {
        val adEvent = e as qy

        uh_2.a_2.e(
          d as uh_2.a_2,
          c as gc0,
          adEvent
        )
      }

      12 -> {
        val cache = FlutterPigeonHolder.cache

        // Bundles the call and its result into a request, then gives the handler that request plus
        // an f of kind 19 built from the handler and the request.
        val request = FlutterMethodCallRequest(
          d as MethodCall,
          c as MethodChannel.Result,
        )

        val handler = e as FlutterMessageHandler
        handler.handle(
          request,
          androidx.media3.exoplayer.audio.f(19, handler, request)
        )
      }

      13 -> {
        val exception = e as Exception

        DrmSessionEventListener.EventDispatcher.c(
          d as DrmSessionEventListener.EventDispatcher,
          c as DrmSessionEventListener,
          exception
        )
      }

      14 -> {
        // Nullable cast, so null passes through to FlutterFirebaseAuthUser.r while a non-Boolean
        // value throws.
        val isChangedFromAnonymous = e as Boolean?

        FlutterFirebaseAuthUser.r(
          d as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp,
          c as GeneratedAndroidFirebaseAuth.Result<Any?>,
          isChangedFromAnonymous
        )
      }

      15 -> {
        val taskCompletionSource = e as TaskCompletionSource<Void?>

        FlutterFirebaseCorePlugin.a(
          d as String,
          c as Boolean?,
          taskCompletionSource
        )
      }

      16 -> {
        val result = e as GeneratedAndroidFirebaseFirestore.Result<Void?>
        FlutterFirebaseFirestorePlugin.k(
          d as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp,
          c as List<String?>,
          result
        )
      }

      17 -> {
        val description = e as String
        WebViewClientProxyApi.WebViewClientCompatImpl.p(
          d as WebViewClientProxyApi.WebViewClientCompatImpl,
          c as WebView,
          description
        )
      }

      // e is passed on without a cast, so any value, null included, reaches v8_2.a.
      18 -> {
        v8_2.a(
          d as v8_2,
          c as (Any?) -> Unit,
          e
        )
      }

      19 -> {
        // A missing or null brightness argument becomes 1.0. The value is converted to Float for
        // the window's screenBrightness.
        val brightness = (d as MethodCall).argument<Double>("brightness") ?: 1.0
        Log.d("PDC", "brightness:$brightness")

        val plugin = c as PlatformDataPlugin
        // Changes the attributes object in place and then assigns it back to the window, because a
        // new brightness only takes effect when the attributes are set again. With no activity or
        // window both steps are skipped, yet the reply still reports true.
        val layoutParams = plugin.activity?.window?.attributes?.apply {
          screenBrightness = brightness.toFloat()
        }
        val window = plugin.activity?.window
        window?.attributes = layoutParams

        (e as MethodChannel.Result).success(true)
      }

      20 -> {
        val persistentLog = d as PersistentLog

        val call = c as MethodCall
        val logName = call.argument<String?>("log_name")
        val log = call.argument<String?>("msg")

        val reply = e as MethodChannel.Result
        // Both arguments are required. If either is null the call fails with INVALID_ARGUMENTS and
        // returns before any logging.
        if (logName == null || log == null) {
          reply.error("INVALID_ARGUMENTS", "Invalid arguments", null)

          return
        }

        // An unknown log_name is ignored without error: nothing is queued, but the reply is still
        // true. The write itself runs later on the log's executor as a DispatchTask built with 0.
        val logger = persistentLog.loggers[logName]
        if (logger != null) {
          persistentLog.executor.execute(DispatchTask(0, logger, log))
        }

        reply.success(true)
      }

      else -> {
        // Fallback for every kind without its own branch, including values outside 0 to 20.
        xa_2.d(
          d as xa_2,
          c as String,
          e as String
        )
      }
    }
  }

  /**
   * General constructor: the first, second and third arguments go to d, c and e in that order, and
   * the kind is stored without being checked.
   */
  public constructor(firstArgument: Any?, kind: Int, secondArgument: Any?, thirdArgument: Any?) {
    this.b = kind
    this.d = firstArgument
    this.c = secondArgument
    this.e = thirdArgument
  }
}
