/*
 * Implements many unrelated listener, callback, function and factory interfaces from media,
 * messaging, consent, login, ad and Flutter plugin libraries, so a single instance can be handed
 * to any of them. Each override casts the stored target to the type that interface expects and
 * passes its own arguments on to a method of that type. Several overrides branch on the kind
 * number to choose among targets of different types. A cast only succeeds when the target given to
 * the constructor matches both the interface the instance is later called through and, where it is
 * read, the kind; otherwise the call throws ClassCastException. Both fields are read-only after
 * construction.
 */
package androidx.media3.exoplayer.offline

import android.net.Uri
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.Consumer
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor

import com.sytevel.games_services.a0_2
import com.sytevel.games_services.util.PluginError
import com.sytevel.games_services.y_2
import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.exoplayer2.k0
import com.google.android.exoplayer2.u0
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.core.f
import com.google.firebase.firestore.s_2
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.c0_2
import com.google.firebase.messaging.r_2
import com.ironsource.sdk.controller.z_2
import com.mbridge.msdk.config.component.vc.VCCpt
import com.vungle.ads.internal.ui.AdActivity

import errors.ErrorStrings

import functions.Transform

import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest

import io.bidmachine.Executable
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt
import io.bidmachine.iab.mraid.MraidWebView
import io.bidmachine.iab.utils.VisibilityTracker
import io.bidmachine.media3.common.FlagSet
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.extractor.Extractor
import io.bidmachine.media3.extractor.ExtractorsFactory
import io.bidmachine.media3.extractor.c
import io.bidmachine.media3.extractor.mp4.Mp4Extractor
import io.bidmachine.media3.extractor.text.SubtitleParser
import io.bidmachine.nativead.view.NativeMediaView
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.googlesignin.`Messages$GoogleSignInApi$_CC`
import io.flutter.plugins.webviewflutter.PigeonApiClientCertRequest
import io.flutter.plugins.webviewflutter.PigeonApiJavaScriptChannel

import java.util.HashSet

import tasks.TaskFunction

import util.Listeners

// Shared callback: b selects which behaviour applies, c_4 is the object the call is forwarded to.
class m(
    @JvmField val c_4: Any?,
    kind: Int,
) : CacheWriter.ProgressListener,
    Consumer<Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnSuccessListener<Any?>,
    OnFailureListener,
    ApsAsyncUtil.ApsExecutionListener,
    LoginClient.OnCompletedListener,
    Listeners.Event,
    Transform,
    Continuation<Any?, Any?>,
    com.mbridge.msdk.config.activity.backdispatcher.b_2,
    OnApplyWindowInsetsListener,
    TaskFunction,
    LazyValue<Any?>,
    VisibilityTracker.Callback,
    ListenerSet.IterationFinishedEvent<Any?>,
    ExtractorsFactory,
    Executable<Any?>,
    io.bidmachine.util.Executable<Any?>,
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * Fixed at construction and read only by apply_2, execute, onMessage, onSuccess and the
     * one-argument invoke; every other override ignores it.
     */
    @JvmField
    val b: Int

    init {
        this.b = kind
    }

    override fun a() {
        VCCpt.g(c_4 as VCCpt)
    }

    override fun accept(value: Any?) {
        SubtitleExtractor.a(c_4 as SubtitleExtractor, value as CuesWithTiming)
    }

    /**
     * Kind 12 builds a Firestore client from the target's fields and the given queue. Every other
     * kind calls the target as a function and casts its result to Task, so a non-Task result
     * throws ClassCastException.
     */
    override fun apply_2(input: Any?): Any? {
        when (b) {
            12 -> {
                val firestore = c_4 as FirebaseFirestore
                val asyncQueue = input as AsyncQueue
                // Reading the settings and building the client happen while holding the lock on
                // k_3, so they are serialized with any other code that synchronizes on that
                // object.
                synchronized(firestore.k_3) {
                    val settings: s_2 = firestore.j
                    // The same settings object supplies the database info's last two arguments and
                    // is also passed through field a's apply_2 to produce the client's final
                    // constructor argument.
                    val databaseInfo = f(firestore.c, firestore.d, settings.a, settings.b)
                    return com.google.firebase.firestore.core.o_2(firestore.b, databaseInfo, firestore.e, firestore.f, asyncQueue, firestore.l, firestore.a.apply_2(settings) as com.google.firebase.firestore.core.e)
                }
            }

            else -> {
                return (c_4 as z_2).invoke(input) as Task<*>
            }
        }
    }

    override fun createExtractors(): Array<Extractor> {
        return Mp4Extractor.a(c_4 as SubtitleParser.Factory)
    }

    /**
     * Kind 22 adds the view to the target set; HashSet ignores duplicates, so executing twice with
     * one view leaves a single entry. Every other kind forwards to the rendering controller.
     */
    override fun execute(value: Any?) {
        when (b) {
            22 -> (c_4 as HashSet<NativeMediaView>).add(value as NativeMediaView)
            else -> io.bidmachine.rendering.internal.controller.b_2.q(c_4 as io.bidmachine.rendering.internal.controller.b_2, value as io.bidmachine.rendering.internal.controller.e)
        }
    }

    /**
     * Passes this instance to the helper, so the guarded call ends in the kind-based execute
     * above.
     */
    override fun executeSafely(value: Any?): Boolean {
        return io.bidmachine.util.a_2.a(this, value)
    }

    /**
     * This and the other ExtractorsFactory options hand this instance to helpers, so the factory
     * they return still builds extractors through createExtractors and the stored subtitle parser
     * factory.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(enabled: Boolean): ExtractorsFactory {
        return c.b(this, enabled)
    }

    override fun get(): Any? {
        return AdaptiveRenderingParamsKt.b(c_4 as Rendering.Phase.Event.Task.TaskName)
    }

    /**
     * Forwards each listener with its event flags to the player target. A listener that is not a
     * Player.Listener fails the cast.
     */
    override fun invoke(listener: Any?, flags: FlagSet) {
        SimpleBasePlayer.L(c_4 as SimpleBasePlayer, listener as Player.Listener, flags)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return AdActivity.a(c_4 as AdActivity, view, insets)
    }

    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.c(c_4 as LoginFragment, result)
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        ConsentManager.onUpdateFailure(c_4 as ConsentRequest, formError)
    }

    override fun onExecutionCompleted(result: ApsResult, value: Any?) {
        Aps.a(c_4 as ApsInitializationListener, result, value as AdRegistration?)
    }

    /**
     * Ignores the kind and always reports the same failed-to-get-score error code to the Flutter
     * result. The exception's localized message, which may be null, becomes the error message, and
     * no details are sent.
     */
    override fun onFailure(it: Exception) {
        val errorCode: String = ErrorStrings.errorCode(PluginError.FailedToGetScore)
        val localizedMessage: String? = it.localizedMessage
        (c_4 as MethodChannel.Result).error(errorCode, localizedMessage, null)
    }

    /**
     * Kinds 24 through 28 each select one generated host API handler. Any other kind, including
     * zero, falls through to the JavaScript channel handler, so an unexpected kind is not
     * rejected.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (b) {
            24 -> FirebaseAnalyticsHostApi.Companion.e(c_4 as FirebaseAnalyticsHostApi, message, reply)
            25 -> `GeneratedAndroidFirebaseAuth$MultiFactorUserHostApi$_CC`.f(c_4 as GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi, message, reply)
            26 -> `Messages$GoogleSignInApi$_CC`.g(c_4 as Messages.GoogleSignInApi, message, reply)
            27 -> io.flutter.plugins.pathprovider.a_2.f(c_4 as io.flutter.plugins.pathprovider.Messages.PathProviderApi, message, reply)
            28 -> PigeonApiClientCertRequest.Companion.b(c_4 as PigeonApiClientCertRequest, message, reply)
            else -> PigeonApiJavaScriptChannel.Companion.a(c_4 as PigeonApiJavaScriptChannel, message, reply)
        }
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(c_4 as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    /**
     * Kinds 3, 4 and 6 pass the result to a function target. Every other kind treats the target as
     * FirebaseMessaging and the result as a nullable CloudMessage.
     */
    override fun onSuccess(result: Any?) {
        val target = c_4
        when (b) {
            3 -> (target as com.sytevel.games_services.j).invoke(result)
            4 -> (target as y_2).invoke(result)
            6 -> (target as a0_2).invoke(result)
            else -> {
                val message = result as CloudMessage?
                val store: c0_2 = FirebaseMessaging.m
                val messaging = target as FirebaseMessaging
                // A null message is ignored: nothing is registered and no error is raised.
                if (message != null) {
                    r_2.b(message.intent)
                    val proxiedNotificationData = messaging.d.c.proxiedNotificationData
                    // Kind 13 is none of 3, 4 or 6, so this listener's later success is handled by
                    // this same branch again, running on the executor held in g.
                    val listener = m(messaging, 13)
                    proxiedNotificationData.addOnSuccessListener(messaging.g, listener)
                }
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        MraidWebView.a(c_4 as MraidWebView, visible)
    }

    override fun setSubtitleParserFactory(factory: SubtitleParser.Factory): ExtractorsFactory {
        return c.c(this, factory)
    }

    /**
     * Ignores the task argument and returns the result of the stored task instead. Task.getResult
     * throws if that task has not completed or has failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return (c_4 as Task<*>).result as com.google.firebase.remoteconfig.h?
    }

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> {
        return c.a(this, uri, responseHeaders)
    }

    /**
     * Kinds 9 and 10 expect different target types. Any other kind expects an inner object, and
     * the metadata it passes comes from field P of that object's outer instance.
     */
    override fun invoke(listener: Any?) {
        val kind = b
        val playerListener = listener as u0.c
        when (kind) {
            9 -> playerListener.onMediaMetadataChanged(c_4 as k0)
            10 -> playerListener.onAvailableCommandsChanged((c_4 as com.google.android.exoplayer2.a0_2).O)
            else -> playerListener.onMediaMetadataChanged((c_4 as com.google.android.exoplayer2.a0_2.b_2).`this$0`.P)
        }
    }
}
