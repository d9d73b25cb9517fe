/*
 * Wraps one captured object behind many callback interfaces so a single small class can act as
 * each kind of listener. When the platform or a library calls an interface method, that method
 * casts c_4 to the type it needs and forwards the call, most often to a static helper that takes
 * the captured object as its first argument. Methods shared by more than one use switch on b to
 * pick the branch, so an instance only works for the methods that match the kind it was built
 * with. A mismatched pairing fails with a ClassCastException at the cast. Both fields are never
 * reassigned after construction.
 */
package androidx.core.view.inputmethod

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.window.embedding.EmbeddingAdapter
import androidx.window.embedding.SplitPlaceholderRule
import androidx.window.extensions.core.util.function.Predicate

import com.sytevel.games_services.Auth
import com.sytevel.games_services.d0_2
import com.sytevel.games_services.util.PluginError
import com.google.android.exoplayer2.s0
import com.google.android.exoplayer2.u0
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.h0
import com.ironsource.A
import com.ironsource.C
import com.ironsource.G
import com.ironsource.Lb
import com.ironsource.Y6
import com.ironsource.adapters.bidmachine.BidMachineAdapter
import com.ironsource.c7_2
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.sdk.controller.v_2
import com.ironsource.z_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import com.smaato.sdk.core.network.Request
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor

import errors.ErrorStrings

import guru.ads.fusion.admob.AdMobAdResponse
import guru.ads.fusion.admob.AdMobRewardedAd
import guru.ads.fusion.engine.AdType

import io.bidmachine.BidTokenCallback
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.c
import io.bidmachine.media3.extractor.mp4.FragmentedMp4Extractor
import io.bidmachine.media3.extractor.text.SubtitleParser
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC`
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.googlesignin.`Messages$GoogleSignInApi$_CC`
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest

import java.io.OutputStream

import logging.ErrorLogger

import reporting.ErrorReporter

/** Implements several callback interfaces at once; [b] selects the behaviour and [c_4] holds the captured target. */
class a_2(
  @JvmField val c_4: Any?,
  @JvmField val b: Int,
) :
  InputConnectionCompat.OnCommitContentListener,
  ListenerSet.Event<Any?>,
  Predicate<Any?>,
  OnSuccessListener<Any?>,
  OnFailureListener,
  ErrorReporter.Listener,
  C,
  c7_2,
  ActivityResultCallback<Any?>,
  Request.Body,
  ErrorLogger,
  BidTokenCallback,
  OnPaidEventListener,
  LazyValue<Any?>,
  ExtractorsFactory,
  KeyEventChannel.EventResponseHandler,
  BasicMessageChannel.MessageHandler<Any?>,
  OnCompleteListener<Any?> {
  /**
   * Forwards the error and the unit to Lb.m with the captured Lb as its first argument and returns
   * that result unchanged.
   */
  public override fun a(ironsourceError: A, ironSourceUnit: G): z_2 {
    return Lb.m(c_4 as Lb, ironsourceError, ironSourceUnit)
  }

  /**
   * Builds the extractor array from the subtitle parser factory captured at construction, through
   * FragmentedMp4Extractor.a.
   */
  public override fun createExtractors(): Array<Extractor> {
    return FragmentedMp4Extractor.a(c_4 as SubtitleParser.Factory)
  }

  /**
   * Sends errors from the ErrorReporter listener into logError, so both interfaces end in the same
   * record-then-report path.
   */
  public override fun onError(e: Exception) {
    logError(e)
  }

  /**
   * Passes this instance and the flag to c.b and returns whatever factory it yields.
   */
  public override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory = c.b(this, textTrackTranscodingEnabled)

  /**
   * Kind 17 derives the value from the captured scale type. Every other kind treats c_4 as an
   * InternalGAMAd and takes the value from GAMLoader.c.
   */
  public override fun get(): Any? {
    return when (b) {
      17 -> AdaptiveRenderingParamsKt.g(c_4 as Rendering.Image.ScaleType)
      else -> GAMLoader.c(c_4 as InternalGAMAd)
    }
  }

  /**
   * Kind 1 hands the captured event time and the listener to DefaultAnalyticsCollector.i0. Kind 7
   * reports the error held in field f of the captured s0. Any other kind passes the captured list
   * as cues. Both kind 7 and the default require the listener to be a u0.c.
   */
  public override fun invoke(listener: Any?) {
    when (b) {
      1 -> {
        DefaultAnalyticsCollector.i0(c_4 as AnalyticsListener.EventTime, listener as AnalyticsListener)
      }

      7 -> {
        (listener as u0.c).onPlayerError((c_4 as s0).f)
      }

      else -> {
        // The element type cannot be checked at runtime, so this cast is unchecked and a list of
        // the wrong type would only fail inside onCues.
        @Suppress("UNCHECKED_CAST")
        (listener as u0.c).onCues(c_4 as List<Nothing>)
      }
    }
  }

  /**
   * Casts the result first, so an object that is not an ActivityResult fails before the captured
   * activity is touched.
   */
  public override fun onActivityResult(result: Any?) {
    result as ActivityResult

    // Takes field g of the captured MraidActivity, whose a() is then called for each result that
    // arrives.
    val storeInstallerImpl = (c_4 as MraidActivity).g

    result.resultCode
    storeInstallerImpl.a()
  }

  /**
   * Passes the collected bid token to BidMachineAdapter.e together with the captured bidding
   * callback.
   */
  public override fun onCollected(token: String) {
    BidMachineAdapter.e(c_4 as BiddingDataCallback, token)
  }

  /**
   * Returns whatever InputConnectionCompat.a decides for the captured view, so accepting the
   * committed content is left to that helper.
   */
  public override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
    return InputConnectionCompat.a(
      c_4 as View,
      inputContentInfo,
      flags,
      opts
    )
  }

  /**
   * Completes the captured Pigeon result from the finished task through
   * FlutterFirebaseAuthPlugin.l. The task is passed on whether it succeeded or failed.
   */
  public override fun onComplete(task: Task<Any?>) {
    val result = c_4 as GeneratedAndroidFirebaseAuth.Result<Any?>
    FlutterFirebaseAuthPlugin.l(result, task)
  }

  /**
   * Both branches report the FailedToAuthenticate error code. Kind 4 emits it on the captured
   * event sink with an empty message and no details. Other kinds pass it to the captured Auth
   * together with the exception message, or an empty string when that message is null.
   */
  public override fun onFailure(e: Exception) {
    when (b) {
      4 -> {
        val event = c_4 as EventChannel.EventSink
        event.error(
          ErrorStrings.errorCode(PluginError.FailedToAuthenticate),
          "",
          null
        )
      }

      else -> {
        (c_4 as Auth).a(
          ErrorStrings.errorCode(PluginError.FailedToAuthenticate),
          e.message ?: ""
        )
      }
    }
  }

  /**
   * Forwards whether the framework handled the key event to KeyChannelResponder.a with the
   * captured callback.
   */
  public override fun onFrameworkResponse(handled: Boolean) {
    KeyChannelResponder.a(
      c_4 as KeyboardManager.Responder.OnKeyEventHandledCallback,
      handled
    )
  }

  /**
   * Each kind binds one Pigeon host API to a message channel by passing the captured API, the
   * message and the reply to that API's static dispatcher. Kinds 21 and 23 to 28 have their own
   * branches. Any other kind, including 22, is treated as PigeonApiClientCertRequest.
   */
  public override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (b) {
      21 -> {
        FirebaseAnalyticsHostApi.Companion.p(c_4 as FirebaseAnalyticsHostApi, message, reply)
      }

      23 -> {
        `GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC`.i(
          c_4 as GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi,
          message,
          reply
        )
      }

      24 -> {
        `GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`.d(
          c_4 as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi,
          message,
          reply
        )
      }

      25 -> {
        `Messages$GoogleSignInApi$_CC`.e(c_4 as Messages.GoogleSignInApi, message, reply)
      }

      26 -> {
        io.flutter.plugins.pathprovider.a_2.d(
          c_4 as io.flutter.plugins.pathprovider.Messages.PathProviderApi,
          message,
          reply
        )
      }

      27 -> {
        io.flutter.plugins.sharedpreferences.a_2.i(
          c_4 as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi,
          message,
          reply
        )
      }

      28 -> {
        SharedPreferencesAsyncApi.Companion.l(
          c_4 as SharedPreferencesAsyncApi,
          message,
          reply
        )
      }

      else -> {
        PigeonApiClientCertRequest.Companion.c(
          c_4 as PigeonApiClientCertRequest,
          message,
          reply
        )
      }
    }
  }

  /**
   * Logs the paid value in micros, then dispatches an AdMobAdResponse built from the ad's instance
   * id, the rewarded type, the ad unit id from the load config, the current ad's response info,
   * the paid value and the shown placement name. Response info and placement are null when no
   * current ad or show state exists, and the last field is always null.
   */
  public override fun onPaidEvent(adValue: AdValue) {
    val message = "Rewarded ad paid event: ${adValue.valueMicros}"

    (c_4 as AdMobRewardedAd).apply {
      log(message)

      val adUnitId = loadConfig.adUnitId
      val responseInfo = currentAd()?.responseInfo
      val placementName = showState?.placement?.name

      dispatch(
        AdMobAdResponse(
          instanceId,
          AdType.Rewarded,
          adUnitId,
          responseInfo,
          adValue,
          placementName,
          null
        )
      )
    }
  }

  /**
   * Kinds 3 and 6 pass the result unchanged to the captured function object. Other kinds expect an
   * h0 and call its i() only if the captured FirebaseMessaging's f_3.b() is true when the result
   * arrives.
   */
  public override fun onSuccess(result: Any?) {
    when (b) {
      3 -> {
        (c_4 as com.sytevel.games_services.a_2).invoke(result)
      }
      6 -> {
        (c_4 as d0_2).invoke(result)
      }
      else -> {
        (result as h0)
        if ((c_4 as FirebaseMessaging).f_3.b()) {
          result.i()
        }
      }
    }
  }

  public override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory = c.c(this, subtitleParserFactory)

  /**
   * Matches the event against the captured placeholder rule through EmbeddingAdapter.i. An event
   * that is not an Intent fails at the cast.
   */
  public override fun test(event: Any?): Boolean {
    return EmbeddingAdapter.i(c_4 as SplitPlaceholderRule, event as Intent)
  }

  /**
   * Writes the captured byte array to the stream through LoggingInterceptor.a, so the body content
   * is fixed when this object is built.
   */
  public override fun writeTo(output: OutputStream) {
    LoggingInterceptor.a(c_4 as ByteArray, output)
  }

  /**
   * Forwards y to v_2.d with the captured v_2 as the first argument.
   */
  public override fun a(y: Y6) {
    v_2.d((c_4 as v_2), y)
  }

  /**
   * Passes this factory, the URI and the response headers to c.a and returns its extractors.
   */
  public override fun createExtractors(uri: Uri, responseHeaders: Map<String, MutableList<String>>): Array<Extractor> {
    return c.a(this, uri, responseHeaders)
  }

  /**
   * Adds the exception to the captured object's list b before passing it to what a.c() returns, so
   * the list keeps the error even if that second call throws.
   */
  public override fun logError(e: Exception) {
    val y = c_4 as com.yandex.div.serialization.c
    y.b.add(e)

    y.a.c().a(e)
  }
}
