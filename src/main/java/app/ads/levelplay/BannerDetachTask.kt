package app.ads.levelplay

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.functions.Function0

internal class BannerDetachTask(private val owner: IronSourceBannerAd, private val orientation :Int) : Function0<Boolean> {
	override fun invoke(): Boolean {
		val groupView = owner.activity.findViewById<ViewGroup?>(owner.viewId)

		// Acts only when the orientation changed and the container exists, while the orientation
		// is updated either way.
		if (owner.orientation != orientation && groupView != null) {
			// Captured before hiding, so show runs again only if the banner was visible.
			val isShowing = (owner.bannerView!!.visibility != View.GONE)

			owner.bannerView!!.pauseAutoRefresh()
			owner.bannerView!!.visibility = View.GONE

			groupView.removeAllViews()
			(groupView.parent as ViewGroup).removeView(groupView)

			if (isShowing) {
				owner.show(owner.currentRequest)
			}
		}
		owner.orientation = orientation

		return true
	}
}
