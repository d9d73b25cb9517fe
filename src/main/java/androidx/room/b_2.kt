/*
 * Packs one of twenty-six deferred calls into a Runnable. The constructor stores a selector b and
 * three untyped payloads c, d and e, and run() switches on b, casts the payloads to the types that
 * branch expects and makes the call. Every payload is Any?, so a mismatch between b and the stored
 * objects only surfaces as a ClassCastException when run() executes, not at construction. Most
 * branches forward straight to another class's method. Cases 8, 9, 21 and 23 carry their own
 * logic, and 21 and 23 answer a Flutter MethodChannel.Result.
 */
package androidx.room

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.RectF
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView

import androidx.media3.common.y_2
import androidx.sqlite.db.SupportSQLiteQuery

import app.guru.persistent.log.PersistentLog

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.mediation.h
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.n_2
import com.applovin.mediation.MaxError
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.b0_2
import com.google.firebase.concurrent.g_2
import com.google.firebase.concurrent.`h$a`
import com.google.firebase.f
import com.google.firebase.firestore.FirebaseFirestoreException
import com.inmobi.media.Bj
import com.inmobi.media.yj_2
import com.ironsource.La
import com.ironsource.e2
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.pa_2
import com.smaato.sdk.video.vast.model.Tracking
import com.smaato.sdk.video.vast.tracking.VastEventTracker
import com.smaato.sdk.video.vast.tracking.macro.PlayerState
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.yandex.mobile.ads.impl.h02

import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.impl.m1
import io.bidmachine.AdPlacementConfig
import io.bidmachine.BidMachine
import io.bidmachine.BidTokenCallback
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.ads.networks.gam_dynamic.InternalLoadListener
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import io.grpc.internal.z0_2

import java.io.File
import java.io.FileOutputStream
import java.net.URI

import kotlin.Pair

import logfiles.LogFileFilter

import net.pubnative.lite.sdk.UserAgentProvider

import soundpool.LoadFailureCallback
import soundpool.MainHandler
import soundpool.SoundPoolManager
import soundpool.TempFileFactory

/**
 * Instances hold nothing beyond the four constructor values, which are immutable vals, so running
 * the same instance twice repeats the same call with the same object references.
 */
public class b_2 public constructor(
   @JvmField public val c: Any?,
   @JvmField public val b: Int,
   @JvmField public val d: Any?,
   @JvmField public val e: Any?
) : Runnable {
   @Suppress("UNCHECKED_CAST")
   public override fun run() {
      // Each branch casts c, d and e on its own. A null in a position cast to a non-null type
      // throws here, while positions left as Any? or cast to a nullable type, such as e in cases 7
      // and 9, accept null.
      when (this.b) {
         0 -> QueryInterceptorDatabase.n(this.c as QueryInterceptorDatabase, this.d as SupportSQLiteQuery, this.e as QueryInterceptorProgram)
         1 -> com.applovin.impl.adview.a_2.o(this.c as com.applovin.impl.adview.a_2, this.d as String, this.e as String)
         2 -> l2_2.F(this.c as AppLovinAdRewardListener, this.d as AppLovinAd, this.e as Map<String, String>)
         3 -> l2_2.K(this.c as AppLovinAdViewEventListener, this.d as AppLovinAd, this.e as AppLovinAdView)
         4 -> MaxFullscreenAdImpl.b_2.a(this.c as MaxFullscreenAdImpl.b_2, this.d as String, this.e as MaxError)
         5 -> h.m(this.c as h, this.d as MaxAdapterResponseParameters, this.e as Activity)
         6 -> AppLovinAdServiceImpl.b(this.c as AppLovinAdServiceImpl, this.d as AppLovinError, this.e as AppLovinAdLoadListener)
         // Here d is unboxed as a Long, so it must hold a java.lang.Long; an Integer in that slot
         // fails the cast.
         7 -> n_2.a(this.c as n_2, this.d as Long, this.e)
         8 -> {
            val executorHolder = this.c as g_2
            val callback = this.e as `h$a`
            val runnable = this.d as Runnable
            // The stored Runnable is not run on this thread; it and the callback are wrapped in
            // y_2 with code 11 and handed to the Executor in the holder's b field.
            executorHolder.b.execute(y_2(11, runnable, callback))
         }
         9 -> {
            val listener = this.c as com.google.firebase.firestore.core.c
            val error = this.e as FirebaseFirestoreException?
            if (!listener.c) {
               listener.b.a(this.d, error)
            }
         }
         10 -> La.l(this.c as La, this.d as LevelPlayAdError, this.e as LevelPlayAdInfo)
         11 -> e2.b(this.c as e2, this.d as ImpressionDataListener, this.e as ImpressionData)
         // Unlike the target-first pattern of most branches, c holds a LevelPlayAdInfo here and
         // the pa_2 object comes last, from e.
         12 -> pa_2.m(this.c as LevelPlayAdInfo, this.d as LevelPlayAdError, this.e as pa_2)
         13 -> VastEventTracker.c(this.c as VastEventTracker, this.d as Tracking, this.e as PlayerState)
         14 -> h02.b(this.c as h02, this.d as RectF, this.e as ImageView)
         15 -> (this.c as m1).b(this.d as Context, this.e as AppMetricaConfig)
         16 -> BidMachine.b(this.c as BidTokenCallback, this.d as Context, this.e as AdPlacementConfig)
         17 -> InternalAd.e(this.c as InternalAd, this.d as Context, this.e as InternalLoadListener)
         // The payload order is shifted: d and e come first and the OfflineLicenseHelper in c is
         // passed last.
         18 -> OfflineLicenseHelper.e(this.d as b0_2<*>, this.e as DrmSession, this.c as OfflineLicenseHelper)
         19 -> FlutterFirebaseCrashlyticsPlugin.e(this.c as FlutterFirebaseCrashlyticsPlugin, this.d as TaskCompletionSource<Void>, this.e as f)
         20 -> WebViewClientProxyApi.WebViewClientCompatImpl.E(this.c as WebViewClientProxyApi.WebViewClientCompatImpl, this.d as WebView, this.e as WebResourceRequest)
         21 -> {
            // The call's arguments map must carry a String under uri and an Int under priority; a
            // missing or differently typed entry throws inside the try and is reported through the
            // catch below.
            val call = this.c as MethodCall
            val manager = this.d as SoundPoolManager
            val result = this.e as MethodChannel.Result
            try {
               val arguments = call.arguments as Map<String, Any>
               val uriString = arguments["uri"] as String
               val priority = arguments["priority"] as Int
               // URI.create throws IllegalArgumentException for a malformed string, which also
               // lands in the catch; the content branch parses the same string again with
               // android.net.Uri.
               val uri = URI.create(uriString)
               val soundId: Int
               if (uri.scheme == "content") {
                  // A content scheme is read through the ContentResolver's asset file descriptor,
                  // and use closes the descriptor once load returns.
                  soundId = manager.context.contentResolver.openAssetFileDescriptor(Uri.parse(uriString), "r").use { descriptor ->
                     manager.soundPool.load(descriptor, 1)
                  }
               } else {
                  // Other sources are copied into a temporary cache file before loading.
                  val context = manager.context
                  // Creating the cache folder and the temp file is serialized on
                  // TempFileFactory.lock so concurrent loads do not race on mkdirs, and
                  // createTempFile gives each call its own unique name.
                  val file = synchronized(TempFileFactory.lock) {
                     val cacheDir = File(context.cacheDir, ".sound_pool_caches")
                     if (!cacheDir.exists()) {
                        cacheDir.mkdirs()
                     }
                     val tempFile = File.createTempFile("sound", "pool", cacheDir)
                     // deleteOnExit only acts when the process exits normally; the delete in the
                     // finally block below removes the copy as soon as load is done.
                     tempFile.deleteOnExit()
                     tempFile
                  }
                  soundId = try {
                     FileOutputStream(file).use { stream ->
                        val bytes = uri.toURL().openStream().use { it.readBytes() }
                        // The whole resource is read into memory before it is written, so memory
                        // use grows with the sound's size; toURL throws for a relative URI or a
                        // scheme with no URL handler, and either error is caught below.
                        stream.write(bytes)
                     }
                     manager.soundPool.load(file.absolutePath, priority)
                  } finally {
                     // The temporary copy is deleted right after load returns or throws, so no
                     // cached file outlives this branch.
                     file.delete()
                  }
               }
               // Ids greater than -1, including 0, keep the result in loadingSounds under that id
               // instead of answering now; only a negative id, for example -1, is posted as a
               // LoadFailureCallback to the main handler.
               if (soundId > -1) {
                  manager.loadingSounds.put(soundId, result)
               } else {
                  MainHandler.handler.post(LoadFailureCallback(result, soundId))
               }
            } catch (throwable: Throwable) {
               // Any Throwable from the steps above, including cast and I/O errors, is handed with
               // the result to z0_2 and posted to the main handler rather than rethrown on this
               // thread.
               MainHandler.handler.post(z0_2(result, throwable))
            }
         }
         22 -> UserAgentProvider.a(this.c as UserAgentProvider, this.d as Context, this.e as SharedPreferences)
         23 -> {
            val persistentLog = this.c as PersistentLog
            // argument returns null when log_name is absent or null, which selects the error
            // reply.
            val logName = (this.d as MethodCall).argument<String>("log_name")
            val result = this.e as MethodChannel.Result
            if (logName == null) {
               result.error("INVALID_ARGUMENTS", "Invalid arguments", null)
            } else {
               // logDirectory.value is cast to File, so it must already hold a File when this
               // runs.
               val path = (persistentLog.logDirectory.value as File).path
               // listFiles returns null if the path is not a directory or cannot be read; then
               // nothing is deleted, but the entry is still removed and success is still sent.
               val files = File(path).listFiles(LogFileFilter(logName, 1))
               if (files != null) {
                  for (file in files) {
                     // The Boolean from delete is ignored, so a file that cannot be removed does
                     // not change the reply.
                     file.delete()
                  }
               }
               // The in-memory entry is removed even when no file matched, and this branch always
               // replies true.
               persistentLog.logs.remove(logName)
               result.success(true)
            }
         }
         // The String in d and the value in e are forwarded unchanged to the stored BiConsumer.
         24 -> (this.c as BiConsumer<String, com.google.firebase.remoteconfig.internal.b_2>).accept(this.d as String, this.e as com.google.firebase.remoteconfig.internal.b_2)
         else -> yj_2.a(this.c as Bj, this.d as ImageView, this.e as Pair<*, *>)
      }
   }
}
