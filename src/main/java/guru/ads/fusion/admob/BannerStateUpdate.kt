package guru.ads.fusion.admob

import android.view.View
import android.view.ViewGroup

class BannerStateUpdate(
    private val banner: AdMobBannerAd,
    private val orientation: Int,
) : () -> Any {

    override fun invoke(): Boolean {
        val activity = banner.activity
        val viewId = banner.viewId
        val bannerContainer = activity.findViewById<ViewGroup?>(viewId)
        // A changed orientation tears down the attached container. It is re-shown only if it was
        // visible, so a hidden banner stays hidden.
        if (banner.orientation != orientation && bannerContainer != null) {
            val bannerView = banner.bannerView!!
            val wasVisible = bannerView.visibility != View.GONE
            banner.bannerView!!.visibility = View.GONE
            bannerContainer.removeAllViews()
            (bannerContainer.parent as ViewGroup).removeView(bannerContainer)
            if (wasVisible) {
                banner.show(banner.currentRequest)
            }
        }
        // The orientation is stored even when no container is attached.
        banner.orientation = orientation
        return true
    }
}
