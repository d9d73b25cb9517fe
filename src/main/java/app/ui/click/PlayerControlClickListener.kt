package app.ui.click

import android.view.View
import com.facebook.login.widget.ToolTipPopup
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.inmobi.media.Xg
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView
import com.vungle.ads.internal.ui.view.VideoContentView
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity

class PlayerControlClickListener(val target: Any, val type: Int) : View.OnClickListener {

	override fun onClick(v: View?) {
		when (type) {
			0 -> ComponentInduceClickView.a(target as ComponentInduceClickView, v)
			1 -> ToolTipPopup.b(target as ToolTipPopup, v)
			2 -> SoundImageView.b(target as SoundImageView, v)
			3 -> VideoContentView.a(target as VideoContentView, v)
			4 -> {
				target as com.yandex.div.core.view2.errors.a_2
				target.c.invoke()
			}
			5 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
			6 -> {
				target as StyledPlayerControlView.a_2
				target.`this$0$`.i0?.let { player ->
					// Lấy TrackSelectionParameters hiện tại
					@Suppress("DEPRECATION")
					val currentParameters = player.trackSelectionParameters
					val newParameters = currentParameters
						.a()
						.b(1)
						.f(1)
						.a()
					player.d(newParameters)
					// Cập nhật UI
					target.`this$0$`.g.k[1] = target.`this$0$`.resources.getString(
						2131951876
					)
					target.`this$0$`.l_3.dismiss()
				}
			}
			else -> Xg.h(target as Function1<*, *>, v)
		}
	}
}
