/*
 * Implements nine listener and callback interfaces in one class, so a single object can be
 * registered wherever any of them is needed. Each interface method switches on kind within its own
 * range, for example 2 for apply, 8 and 9 for get, 14 to 28 for onMessage, 17 for onComplete and 5
 * for then, with the else branch catching every other value. accept and onPostMessage ignore kind
 * entirely. Every branch casts target to the type its call needs, so kind and target must be
 * chosen together.
 */
package com.sytevel.games_services

import android.os.BaseBundle
import bundlelookup.BundleLookupApi
import bundlesource.BundleSource
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.model.SnapshotVersion
import failure.Failures
import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParamsKt
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import io.bidmachine.protobuf.rendering.Rendering
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC`
import io.flutter.plugins.firebase.auth.`GeneratedAndroidFirebaseAuth$MultiFactorTotpSecretHostApi$_CC`
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.core.`GeneratedAndroidFirebaseCore$FirebaseCoreHostApi$_CC`
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.inapppurchase.InAppPurchaseApi
import io.flutter.plugins.sharedpreferences.Messages
import io.flutter.plugins.webviewflutter.PigeonApiAndroidMessage
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiGeolocationPermissionsCallback
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiSslError
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient
import org.json.JSONArray

/**
 * Callback implementing several listener interfaces; the work done is selected by [kind].
 */
class MultiTypeCallback(
    val target: Any,
    val kind: Int
) : com.google.android.gms.tasks.OnSuccessListener<Any?>,
    androidx.arch.core.util.Function<Any?, Any?>,
    com.google.android.gms.tasks.Continuation<Any?, Any?>,
    androidx.webkit.WebViewCompat.WebMessageListener,
    io.bidmachine.utils.lazy.LazyValue<Any?>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    io.bidmachine.media3.common.util.Consumer<Any?>,
    io.flutter.plugin.common.BasicMessageChannel.MessageHandler<Any?>,
    com.google.android.gms.tasks.OnCompleteListener<Any?> {
    /**
     * kind is not read here; the cue block is always appended to the ImmutableList.Builder held as
     * target.
     */
    override fun accept(p1: Any?) {
        val cues = p1 as io.bidmachine.media3.extractor.text.CuesWithTiming
        (target as com.google.common.collect.ImmutableList.Builder<io.bidmachine.media3.extractor.text.CuesWithTiming>).add(cues)
    }

    /**
     * Kind 2 passes a nullable v4_2 to b_2.A; any other kind treats target as an
     * AppLovinNativeAdImpl and the argument as a nullable JSONArray.
     */
    override fun apply(p1: Any?): Any? {
        return when (kind) {
            2 -> com.applovin.impl.sdk.ad.b_2.A(target as com.applovin.impl.sdk.ad.b_2, p1 as v4_2?)
            else -> AppLovinNativeAdImpl.x(target as AppLovinNativeAdImpl, p1 as JSONArray?)
        }
    }

    /**
     * Kinds 8 and 9 compute the lazy value from a Rendering.Orientation or an InternalGAMAd; any
     * other kind treats target as a View.
     */
    override fun get(): Any? {
        return when (kind) {
            8 -> AdaptiveRenderingParamsKt.h(target as Rendering.Orientation)
            9 -> InternalGAMAd.c(target as InternalGAMAd)
            else -> VisibilityTrackerImpl.b(target as android.view.View)
        }
    }

    /**
     * Kind 11 sends a SimpleBasePlayer.State to a Player.Listener; every other kind sends an
     * analytics EventTime to an AnalyticsListener.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            11 -> SimpleBasePlayer.Z(target as SimpleBasePlayer.State, p1 as Player.Listener)
            else -> DefaultAnalyticsCollector.O(
                target as AnalyticsListener.EventTime,
                p1 as AnalyticsListener
            )
        }
    }

    /**
     * Kind 17 completes a Firebase core VoidResult from the task; any other kind hands the task to
     * the GoogleSignInPlugin delegate.
     */
    override fun onComplete(p1: com.google.android.gms.tasks.Task<Any?>) {
        when (kind) {
            17 -> FlutterFirebaseCorePlugin.b(target as GeneratedAndroidFirebaseCore.VoidResult, p1)
            else -> GoogleSignInPlugin.Delegate.c(target as GoogleSignInPlugin.Delegate, p1)
        }
    }

    /**
     * Each numbered kind forwards the message and its reply handle to the matching Pigeon-style
     * host API helper, and that helper is then responsible for replying.
     */
    override fun onMessage(p1: Any?, p2: io.flutter.plugin.common.BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            14 -> FirebaseAnalyticsHostApi.Companion.d(target as FirebaseAnalyticsHostApi, p1, p2)
            15 -> `GeneratedAndroidFirebaseAuth$FirebaseAuthUserHostApi$_CC`.f(
                target as GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi, p1, p2
            )
            16 -> `GeneratedAndroidFirebaseAuth$MultiFactorTotpSecretHostApi$_CC`.b(
                target as GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi, p1, p2
            )
            18 -> `GeneratedAndroidFirebaseCore$FirebaseCoreHostApi$_CC`.d(
                target as GeneratedAndroidFirebaseCore.FirebaseCoreHostApi, p1, p2
            )
            20 -> InAppPurchaseApi.Companion.a(target as InAppPurchaseApi, p1, p2)
            21 -> io.flutter.plugins.sharedpreferences.a_2.e(target as Messages.SharedPreferencesApi, p1, p2)
            22 -> io.flutter.plugins.urllauncher.b_2.d(
                target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, p1, p2
            )
            23 -> PigeonApiAndroidMessage.Companion.a(target as PigeonApiAndroidMessage, p1, p2)
            24 -> PigeonApiCookieManager.Companion.e(target as PigeonApiCookieManager, p1, p2)
            25 -> PigeonApiGeolocationPermissionsCallback.Companion.a(
                target as PigeonApiGeolocationPermissionsCallback, p1, p2
            )
            26 -> PigeonApiSslCertificate.Companion.c(target as PigeonApiSslCertificate, p1, p2)
            27 -> PigeonApiSslError.Companion.a(target as PigeonApiSslError, p1, p2)
            28 -> PigeonApiWebChromeClient.Companion.f(target as PigeonApiWebChromeClient, p1, p2)
            else -> {
                val api = target as BundleLookupApi
                val args = p1 as List<Any?>
                // The key is read before the try, so an empty argument list or a non-String first
                // entry throws here and no reply is sent.
                val key = args[0] as String
                // Replies with the bundle's int value for the key, or null when it is absent.
                val response: List<Any?> = try {
                    val bundle: BaseBundle? = (api.state.source as BundleSource).bundle
                    // The int is widened to Long in a one-element list; for example a stored 7
                    // replies [7], and an absent key or null bundle replies [null].
                    listOf(if (bundle != null && bundle.containsKey(key)) bundle.getInt(key).toLong() else null)
                } catch (e: Throwable) {
                    // Any failure while reading the bundle is passed to
                    // com.google.common.base.l.f, and the list it returns becomes the reply
                    // instead.
                    com.google.common.base.l.f(e)
                }
                // This branch replies exactly once per message, with either the value list or the
                // error list.
                p2.reply(response)
            }
        }
    }

    /**
     * kind is not read; every posted web message goes unchanged to the Unity
     * WebViewBridgeInterface.
     */
    override fun onPostMessage(
        view: android.webkit.WebView,
        message: androidx.webkit.WebMessageCompat,
        sourceOrigin: android.net.Uri,
        isMainFrame: Boolean,
        replyProxy: androidx.webkit.JavaScriptReplyProxy
    ) {
        (target as com.unity3d.services.core.webview.bridge.WebViewBridgeInterface).onHandleCallback(
            view,
            message,
            sourceOrigin,
            isMainFrame,
            replyProxy
        )
    }

    /**
     * Kind 0 passes the value to a SingleArgCallback (whose own kind 0 sends a string to a
     * MethodChannel result); any other kind uses a SuccessCallback.
     */
    override fun onSuccess(p1: Any?) {
        when (kind) {
            0 -> (target as com.sytevel.games_services.SingleArgCallback).invoke(p1)
            else -> (target as com.sytevel.games_services.SuccessCallback).invoke(p1)
        }
    }

    /**
     * Kind 5 only counts down a latch so a waiting thread can proceed, and returns null whatever
     * the task's outcome.
     */
    override fun then(p1: com.google.android.gms.tasks.Task<Any?>): Any? {
        return when (kind) {
            5 -> {
                (target as java.util.concurrent.CountDownLatch).countDown()
                null
            }
            else -> {
                val store = (target as com.google.firebase.firestore.core.Transaction)
                // A failed task records nothing and is returned unchanged, so its failure passes
                // on to the next continuation.
                if (p1.isSuccessful()) {
                    for (document in (p1.result as List<com.google.firebase.firestore.model.MutableDocument>)) {
                        val version: SnapshotVersion
                        // A found document contributes its own version and a missing one
                        // contributes SnapshotVersion.NONE; any other document state aborts the
                        // loop with Failures.fail.
                        if (document.isFoundDocument()) {
                            version = document.version
                        } else if (document.isNoDocument()) {
                            version = SnapshotVersion.NONE
                        } else {
                            throw Failures.fail("Unexpected document type in transaction: $document")
                        }

                        val key = document.key
                        // The first read of a key records its version; a later read of that key is
                        // compared with the document's version, and a mismatch throws ABORTED, for
                        // example v1 recorded and v2 read again.
                        if (store.readVersions.containsKey(key)) {
                            val existingVersion = store.readVersions.get(key)
                            if (existingVersion != document.version) {
                                throw FirebaseFirestoreException(
                                    "Document version changed between two reads.",
                                    FirebaseFirestoreException.Code.ABORTED
                                )
                            }
                        } else {
                            store.readVersions.put(key, version)
                        }
                    }
                }
                // Returns the same task, so the continuation's result is the original read result.
                p1
            }
        }
    }
}
