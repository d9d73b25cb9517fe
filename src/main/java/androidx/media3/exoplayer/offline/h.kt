/*
 * Adapts one stored owner to many single-method callback interfaces. Each override casts owner to
 * the type that callback needs and then forwards to a helper, to owner itself or, in one onMessage
 * branch, reads a value inline. kind chooses the target only where several kinds share one
 * interface method: onSuccess, onFailure, get, apply, invoke and onMessage. The other overrides
 * ignore kind and assume a single owner type, so an instance built for one interface must only be
 * called through that interface, because the casts in the other methods would fail.
 */
package androidx.media3.exoplayer.offline

import android.net.Uri
import android.os.BaseBundle
import androidx.arch.core.util.Function
import androidx.media3.exoplayer.scheduler.RequirementsWatcher
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.c
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import com.sytevel.games_services.b0_2
import com.sytevel.games_services.g0_2
import com.sytevel.games_services.t
import com.sytevel.games_services.util.PluginError
import com.adsurge.adn.a.y_2
import com.adsurge.adn.d.p
import com.applovin.impl.b7_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.appsflyer.internal.AFa1uSDK
import com.appsflyer.internal.AFf1nSDK
import com.appsflyer.internal.AFf1oSDK
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.common.base.l
import com.ironsource.A
import com.ironsource.C
import com.ironsource.G
import com.ironsource.q6_2
import com.ironsource.z_2
import com.smaato.sdk.core.network.ConnectionStatusWatcher
import com.smaato.sdk.core.network.NetworkStateMonitor
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.utils.lazy.LazyValue
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.analytics.FirebaseAnalyticsHostApi
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.webviewflutter.PigeonApiCookieManager
import io.flutter.plugins.webviewflutter.PigeonApiSslCertificate
import io.flutter.plugins.webviewflutter.PigeonApiWebChromeClient
import io.flutter.plugins.webviewflutter.PigeonApiWebViewClient
import java.util.ArrayList
import kotlin.collections.r_2
import o5.k
import p5.n_2

class h(
    val owner: Any?,
    val kind: Int
) : RequirementsWatcher.Listener,
    ExtractorsFactory,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    k.a_2,
    OnFailureListener,
    OnSuccessListener<Any?>,
    Function<Any?, Any?>,
    AFf1nSDK,
    C,
    ConnectionStatusWatcher.Callback,
    com.yandex.div.internal.widget.tabs.b_2.f,
    LazyValue<Any?>,
    ListenerSet.Event<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    p.b_2 {

    /**
     * Stores videoSize as owner with kind 3, the kind for which invoke reports that size to each
     * listener.
     */
    constructor(source: c4.b_2.a_2, videoSize: n_2) : this(videoSize, 3)

    override fun onRequirementsStateChanged(
        requirementsWatcher: RequirementsWatcher,
        notMetRequirements: Int
    ) {
        DownloadManager.a(owner as DownloadManager, requirementsWatcher, notMetRequirements)
    }

    override fun onConsentFormLoadSuccess(consentForm: ConsentForm) {
        GdprHelper.onLoadFormReady(owner as ConsentRequest, consentForm)
    }

    /**
     * Both option setters pass this factory to c and return whatever c gives back; owner is not
     * used.
     */
    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory {
        return c.b(this, textTrackTranscodingEnabled)
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        return c.c(this, subtitleParserFactory)
    }

    /**
     * The no-argument form builds its extractors through Mp4Extractor.b with owner as the subtitle
     * parser factory, while the Uri and headers overload delegates to c.a with this.
     */
    override fun createExtractors(): Array<Extractor> {
        return Mp4Extractor.b(owner as SubtitleParser.Factory)
    }

    /**
     * The cast does not copy, so the caller gets owner's own list and any change to it shows in
     * owner.
     */
    @Suppress("UNCHECKED_CAST")
    override fun a(): List<String> {
        return owner as ArrayList<String>
    }

    override fun a(u: Any, l: com.adsurge.adn.a.l) {
        (owner as com.adsurge.adn.k.n_2).a(u as y_2.c, l)
    }

    override fun a(
        z: A,
        g: G
    ): z_2 {
        return q6_2.j(owner as q6_2, z, g)
    }

    override fun createExtractors(
        uri: Uri?,
        headers: Map<String?, List<String?>?>?
    ): Array<Extractor?>? {
        return c.a(this, uri, headers)
    }

    /**
     * kind 6 sends the result to owner as b0_2, and every other kind treats owner as g0_2; for
     * example, kind 5 goes to g0_2.
     */
    override fun onSuccess(result: Any?) {
        if (kind != 6) {
            (owner as g0_2).invoke(result)
        } else {
            (owner as b0_2).invoke(result)
        }
    }

    /**
     * kind 4 reports an error to owner as a method-channel result, using the code from f0.c.a for
     * PluginError.FailedToGetAuthCode and the exception message, or an empty string when there is
     * none. Other kinds pass the exception to owner as t.
     */
    override fun onFailure(exception: Exception) {
        if (kind != 4) {
            (owner as t).invoke(exception)
        } else {
            (owner as MethodChannel.Result)
                .error(f0.c.a(PluginError.FailedToGetAuthCode), exception.message ?: "", null as Any?)
        }
    }

    /**
     * kind 14 takes the value from InternalGAMAd.g, and any other kind treats owner as a String
     * for VisibilityTrackerImpl.e.
     */
    override fun get(): Any? {
        return if (kind != 14) {
            VisibilityTrackerImpl.e(owner as String)
        } else {
            InternalGAMAd.g(owner as InternalGAMAd)
        }
    }

    /**
     * kind 8 sends the v4_2 argument through b7_2.n1, and other kinds send it to
     * AppLovinNativeAdImpl.v with owner as com.sytevel.games_services.m.
     */
    override fun apply(apply: Any?): Any? {
        return if (kind != 8) {
            AppLovinNativeAdImpl.v(owner as com.sytevel.games_services.m, apply as v4_2)
        } else {
            b7_2.n1(owner as b7_2, apply as v4_2)
        }
    }

    /**
     * For kind 3 the argument is the listener and owner is the video size from the secondary
     * constructor. Other kinds pass owner as player state and the argument as a Player.Listener to
     * SimpleBasePlayer.e.
     */
    override fun invoke(invoke: Any?) {
        if (kind != 3) {
            SimpleBasePlayer.e(owner as SimpleBasePlayer.State, invoke as Player.Listener)
        } else {
            (invoke as c4.b_2)
                .onVideoSizeChanged(owner as n_2)
        }
    }

    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>
    ) {
        // Kinds 17 to 27 each hand owner, message and reply to one host API's static handler, and
        // any other kind falls to the bundle lookup below.
        when (kind) {
            17 -> FirebaseAnalyticsHostApi.Companion.a(
                owner as FirebaseAnalyticsHostApi,
                message,
                reply
            )

            18 -> GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi._CC.g(
                owner as GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi,
                message,
                reply
            )

            19 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi._CC.c(
                owner as GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi,
                message,
                reply
            )

            20 -> Messages.GoogleSignInApi._CC.b(
                owner as Messages.GoogleSignInApi,
                message,
                reply
            )

            21 -> io.flutter.plugins.sharedpreferences.a_2.f(
                owner as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi,
                message,
                reply
            )

            22 -> SharedPreferencesAsyncApi.Companion.k(
                owner as SharedPreferencesAsyncApi,
                message,
                reply
            )

            23 -> io.flutter.plugins.urllauncher.b_2.e(
                owner as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi,
                message,
                reply
            )

            24 -> PigeonApiCookieManager.Companion.b(
                owner as PigeonApiCookieManager,
                message,
                reply
            )

            25 -> PigeonApiSslCertificate.Companion.e(
                owner as PigeonApiSslCertificate,
                message,
                reply
            )

            26 -> PigeonApiWebChromeClient.Companion.a(
                owner as PigeonApiWebChromeClient,
                message,
                reply
            )

            27 -> PigeonApiWebViewClient.Companion.b(
                owner as PigeonApiWebViewClient,
                message,
                reply
            )

            else -> {
                // The message must be a list whose first item is a String key. The cast and the
                // index sit outside the try, so only failures while reading the bundle become a
                // reply.
                val api = owner as kc.b_2
                @Suppress("UNCHECKED_CAST")
                val args = message as List<Any?>
                val key = args[0] as String
                val result = try {
                    // A null bundle or a missing key yields null. A present key is read with
                    // getDouble, which turns a stored 0.5 into 0.5 and a value that is not a
                    // double into 0.0.
                    val bundle: BaseBundle? = (api.b.c as jc.a_2).b
                    r_2.b(if (bundle != null && bundle.containsKey(key)) bundle.getDouble(key) else null)
                } catch (th: Throwable) {
                    // Any Throwable while reading is passed to l.f, and its return value becomes
                    // the reply in place of a number.
                    l.f(th)
                }
                reply.reply(result)
            }
        }
    }

    override fun onRemoteConfigUpdateFinished(configHolder: AFf1oSDK?) {
        AFa1uSDK.f(owner as AFa1uSDK, configHolder);
    }

    /**
     * owner must be a NetworkStateMonitor, and each connection change is forwarded to its static
     * helper without any state kept here.
     */
    override fun onConnectionStateChanged() {
        val networkStateMonitor = owner as NetworkStateMonitor
        NetworkStateMonitor.a(networkStateMonitor)
    }
}
