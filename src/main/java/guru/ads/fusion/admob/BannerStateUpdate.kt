package guru.ads.fusion.admob

import android.view.View
import android.view.ViewGroup

class BannerStateUpdate(
    private val banner: AdMobBannerAd,
    private val state: Int,
) : () -> Any {

    override fun invoke(): Boolean {
        val activity = banner.activity
        val viewId = banner.viewId
        val v = activity.findViewById<ViewGroup?>(viewId)
        val loadCount = banner.loadCount
        val newCount = state
        // A changed load count tears down the attached container. It is re-shown only if it was
        // visible, so a hidden banner stays hidden.
        if (loadCount != newCount && v != null) {
            val bannerView = banner.bannerView!!
            val wasVisible = bannerView.visibility != View.GONE
            banner.bannerView!!.visibility = View.GONE
            v.removeAllViews()
            (v.parent as ViewGroup).removeView(v)
            if (wasVisible) {
                banner.show(banner.currentRequest)
            }
        }
        // The count is stored even when no container is attached.
        banner.loadCount = newCount
        return true
    }
}
