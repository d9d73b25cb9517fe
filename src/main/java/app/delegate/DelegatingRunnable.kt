/*
 * Packs a deferred call into a Runnable. The constructor stores a target and four arguments, and
 * run() later casts them to the types that the chosen static helper expects and passes them on.
 * actionId picks the helper: 0 through 4 each have their own branch, and any other value,
 * including a negative one, falls through to the WebViewClientImpl helper. Callers must supply
 * arguments that match the chosen action, because each cast throws on a mismatched type or on
 * null.
 */
package app.delegate

import android.content.Context
import android.os.Handler
import com.ironsource.Qd
import com.ironsource.ab_2
import com.ironsource.adapters.aps.banner.APSBannerAdListener
import com.ironsource.adapters.aps.banner.APSBannerAdapter
import com.ironsource.i5_2
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.sdk.BannerSmashListener
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import kotlin.jvm.internal.Ref

class DelegatingRunnable(val target: Any?, val firstArg: Any?, val secondArg: Any?, val thirdArg: Any?, val fourthArg: Any?, val actionId: Int) : Runnable {
	override fun run() {
		// The branch is chosen only when run() executes, so a wrong actionId or argument shows up
		// on whichever thread runs this Runnable, not where it was built.
		when (actionId) {
			0 -> {
				APSBannerAdapter.b(
					target as APSBannerAdListener,
					firstArg as Ref.ObjectRef<*>,
					secondArg as ISBannerSize,
					thirdArg as APSBannerAdapter,
					fourthArg as BannerSmashListener
				)
			}

			1 -> {
				ab_2.a.b(
					target as LevelPlayInitRequest,
					firstArg as Qd,
					secondArg as Context,
					thirdArg as i5_2,
					fourthArg as LevelPlayInitListener
				)
			}

			2 -> {
				SmaatoSdkRepository.c(
					target as SmaatoSdkRepository,
					firstArg as List<*>,
					secondArg as String,
					thirdArg as String,
					fourthArg as String
				)
			}

			3 -> {
				FlutterLoader.b(
					target as FlutterLoader,
					firstArg as Context,
					secondArg as Array<String>,
					thirdArg as Handler,
					fourthArg as Runnable
				)
			}

			4 -> {
				WebViewClientProxyApi.WebViewClientCompatImpl.D(
					target as WebViewClientProxyApi.WebViewClientCompatImpl,
					firstArg as android.webkit.WebView,
					secondArg as String,
					thirdArg as String,
					fourthArg as String
				)
			}

			else -> {
				// Default branch, reached by any actionId other than 0 to 4, for example 7.
				WebViewClientProxyApi.WebViewClientImpl.d(
					target as WebViewClientProxyApi.WebViewClientImpl,
					firstArg as android.webkit.WebView,
					secondArg as android.webkit.HttpAuthHandler,
					thirdArg as String,
					fourthArg as String
				)
			}
		}
	}
}
