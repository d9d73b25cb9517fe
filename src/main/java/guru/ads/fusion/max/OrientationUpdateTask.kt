/*
 * Rebuilds a banner's attachment after an orientation change. When the orientation differs and the
 * banner container is on screen, it pauses refresh and detaches both the view and the container.
 * If the banner had been visible, it then shows it again with the last request.
 */
package guru.ads.fusion.max

import android.view.View
import android.view.ViewGroup

class OrientationUpdateTask(private val banner: MaxBannerAdapter, private val orientation: Int) : () -> Any {
    override fun invoke(): Boolean {
        banner.logWarning("updateOrientation")
        val bannerContainer = banner.activity.findViewById<ViewGroup>(banner.viewId)
        if (banner.orientation != orientation && bannerContainer != null) {
            var isBannerShowing = true
            if (banner.bannerView!!.visibility == View.GONE) {
                isBannerShowing = false
            }
            banner.bannerView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
            banner.bannerView!!.stopAutoRefresh()
            banner.bannerView!!.visibility = View.GONE
            bannerContainer.removeAllViews()
            //移除ContainerView，原本可见时重新展示
            (bannerContainer.parent as ViewGroup).removeView(bannerContainer)
            if (isBannerShowing) {
                banner.show(banner.showRequest)
            }
        }
        // Recorded even when nothing was re-attached, so a later call with the same value does
        // nothing.
        banner.orientation = orientation
        return true
    }
}
