package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.flutter.plugin.common.MethodChannel

/**
 * A MAX banner for one Dart transaction id: a view laid over the activity's content, at the
 * bottom (position 1) or the top (position 0), offset in px from that edge. MrecAd is the same with
 * the MREC format.
 */
open class BannerAd protected constructor(
    id: Int,
    channel: MethodChannel,
    registry: MutableMap<Int, *>,
    private val format: MaxAdFormat
) : MaxAdEvents(id, channel, registry) {
    companion object {
        /** The banners and the MRECs (MrecAd keeps its ads here too), by Dart's transaction id. */
        internal val ads = HashMap<Int, BannerAd>()

        fun create(id: Int, channel: MethodChannel): BannerAd = ads.getOrPut(id) { BannerAd(id, channel, ads, MaxAdFormat.BANNER) }

        fun find(id: Int): BannerAd? = ads[id]

        /** Takes the banners' and MRECs' views out of an activity that goes away; show puts them in the next one. */
        fun detach(activity: Activity?) {
            ads.values.forEach { it.removeView() }
        }

        /** Lays the shown banners and MRECs out again for the new orientation. */
        fun updateOrientation(activity: Activity, orientation: Int) {
            ads.values.forEach { it.relayout(activity, orientation) }
        }
    }

    private var view: MaxAdView? = null
    private var adUnitId: String? = null
    private var params: FrameLayout.LayoutParams? = null
    private var orientation = 0

    /** A new ad unit id replaces the view; with an Amazon slot id, Amazon bids first. */
    fun load(activity: Activity, adUnitId: String, amazonSlotId: String?, placement: String?) {
        if (adUnitId != this.adUnitId) {
            destroyView()
            view = MaxAdView(adUnitId, format, activity).apply {
                setListener(this@BannerAd)
                setRevenueListener(this@BannerAd)
            }
            this.adUnitId = adUnitId
        }
        val view = this.view!!
        view.setPlacement(placement)
        state = AdState.LOADING
        val size = if (format == MaxAdFormat.MREC) 300 to 250 else if (AppLovinSdkUtils.isTablet(activity)) 728 to 90 else 320 to 50
        AdHelp.loadWithAmazonBid(activity, amazonSlotId, size.first, size.second, view::setLocalExtraParameter, view::loadAd)
    }

    fun show(activity: Activity, gravity: Int, offset: Float?) {
        val height = AppLovinSdkUtils.dpToPx(activity, if (AppLovinSdkUtils.isTablet(activity)) 90 else 50)
        val top = gravity == 0
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
            Gravity.CENTER_HORIZONTAL or if (top) Gravity.TOP else Gravity.BOTTOM)
        if (top) params.topMargin = offset?.toInt() ?: 0 else params.bottomMargin = offset?.toInt() ?: 0
        place(activity, params)
    }

    /** Puts the view in the activity's content with the given layout and shows it. */
    protected fun place(activity: Activity, params: FrameLayout.LayoutParams) {
        val view = this.view ?: return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (view.parent !== content) {
            removeView()
            content.addView(view, params)
        } else {
            view.layoutParams = params
        }
        this.params = params
        view.visibility = View.VISIBLE
        state = AdState.SHOWN
    }

    /** The ad stays loaded and can be shown again. */
    fun hide(activity: Activity) {
        view?.visibility = View.GONE
        if (state == AdState.SHOWN) state = AdState.LOADED
    }

    fun dispose(activity: Activity) {
        destroyView()
        forget()
    }

    private fun destroyView() {
        removeView()
        view?.destroy()
        view = null
    }

    private fun removeView() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    private fun relayout(activity: Activity, orientation: Int) {
        val params = this.params
        if (orientation != this.orientation && state == AdState.SHOWN && params != null) {
            removeView()
            place(activity, params)
        }
        this.orientation = orientation
    }
}
