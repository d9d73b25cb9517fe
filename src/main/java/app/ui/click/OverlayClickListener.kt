package app.ui.click

import advertiser.AdvertiserInfoPopup
import android.view.View
import com.adsurge.adn.g0.k
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.search.SearchView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.moloco.sdk.internal.publisher.nativead.b_2
import com.smaato.sdk.nativead.view.RendererHelper
import com.tp.adx.sdk.InnerSplashMgr
import net.pubnative.lite.sdk.views.cta.HyBidCTAView

/**
 * Hợp nhất nhiều anonymous OnClickListener có logic đơn giản
 *   target: view hoặc objectType sẽ gọi onclick
 *   type: id listener object
 */
class OverlayClickListener(val target: Any?, val type: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (type) {
			0 -> ComponentRelativeLayout.a(target as ComponentRelativeLayout, v)
			1 -> {
				val function = target as b_2.b.a?
				function?.invoke()
			}
			2 -> RendererHelper.b(target as Runnable, v)
			3 -> {
				target as com.yandex.div.core.view2.errors.f
				target.c.b(com.yandex.div.core.view2.errors.g_2.a(target.c.i, true, 0, 0, null, null, 30))
			}
			4 -> (target as k).a(v)
			5 -> {
				target as AdvertiserInfoPopup
				target.dismiss()
				val dialog = target.dismissListener

				if (dialog != null) dialog.onDismiss()
			}
			6 -> io.bidmachine.rendering.internal.view.privacy.b_2.c(target as io.bidmachine.rendering.internal.view.privacy.b_2, v)
			7 -> (target as InnerSplashMgr).b(v)
			8 -> {
				target as StyledPlayerControlView.i
				target.`this$0$`.i0?.let { player ->
					@Suppress("DEPRECATION")
					val currentParameters = player.trackSelectionParameters
					val newParameters = currentParameters
						.a()
						.b(3)
						.d()
						.a()
					player.d(newParameters)
					target.`this$0$`.l_3.dismiss()
				}
			}
			9 -> HyBidCTAView.b(target as HyBidCTAView, v)
			else -> {
				target as SearchView
				if (target.C != SearchView.TransitionState.HIDDEN && target.C != SearchView.TransitionState.HIDING) target.p_3.j()
			}
		}
	}
}
