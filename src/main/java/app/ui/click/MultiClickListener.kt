/*
 * Uses the same dispatch scheme as the other click listeners: type picks a branch that casts
 * target and forwards the click. Types 0 to 10 have their own branches, and any other value goes
 * to ce.b. Branch 6 calls its helper without the clicked view.
 */
package app.ui.click

import ads.mock.MockAdCallback
import android.view.View
import com.applovin.impl.z0_2
import com.facebook.login.DeviceAuthDialog
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.inmobi.media.Xg
import com.inmobi.media.ce
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate
import guru.ads.fusion.max.fullscreennative.CountdownCloseButton
import guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity
import net.pubnative.lite.sdk.models.Ad
import net.pubnative.lite.sdk.models.ContentInfoIconAction

/**
 * Hợp nhất nhiều anonymous OnClickListener có logic đơn giản
 *   target: view hoặc objectType sẽ gọi onclick
 *   type: id listener object
 */
class MultiClickListener(val target: Any, val type: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (type) {
			0 -> ComponentHorizontalScrollView.a(target as ComponentHorizontalScrollView, v)
			1 -> z0_2.g(target as z0_2, v)
			2 -> DeviceAuthDialog.d(target as DeviceAuthDialog, v)
			3 -> MoreOfferContainerView.c(target as MoreOfferContainerView, v)
			4 -> SmaatoSdkViewDelegate.b(target as SmaatoSdkViewDelegate, v)
			5 -> io.bidmachine.rendering.internal.view.d.b(target as io.bidmachine.rendering.internal.view.d, v)
			6 -> StyledPlayerControlView.a(target as StyledPlayerControlView)
			7 -> Ad.d(target as ContentInfoIconAction, v)
			8 -> {
				target as CountdownCloseButton
				// Clicks before the countdown finishes, or with no close listener, do nothing.
				// After that, the listener is cast to a_2 and its c field to
				// FullscreenNativeActivity, which is then finished.
				if (target.isFinished) {
					val listener = target.closeListener
					if (listener != null) {
						val handler = listener as io.flutter.plugins.urllauncher.a_2
						(handler.c as FullscreenNativeActivity).finish()
					}
				}
			}
			9 -> {
				target as MockAdCallback
				// Runs the mock callback's stored function and ignores the clicked view.
				target.callback.invoke()
			}
			// The target must be a one-argument function, because Xg.f receives it cast to
			// Function1.
			10 -> Xg.f(target as Function1<*, *>, v)
			else -> ce.b(target as ce, v)
		}
	}
}
