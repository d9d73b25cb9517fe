package guru.ads.fusion.admob

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.banner.BannerShowRequest
import guru.ads.fusion.engine.BannerPosition
import kotlin.math.min

/** Attaches the AdMob banner's view (50 dp high) by the request; false while there is no view. */
internal fun AdMobBannerAd.attach(request: BannerShowRequest?): Boolean {
    val view = bannerView ?: return false
    val sameRequest = request == currentRequest
    currentRequest = request
    attachBanner(activity, viewId, view, request, sameRequest, (50 * activity.resources.displayMetrics.density).toInt(), ::logWarning)
    // Called on every show, whether the container was rebuilt or reused.
    view.resume()
    return true
}

/**
 * Attaches a banner view to the activity in a full-screen container found again by viewId, placed by
 * the request's position and offset. The container is reused only when the request equals the previous
 * one (null == null included) and holds the current view; any other change rebuilds it. True when the
 * container was (re)built.
 */
fun attachBanner(
    activity: Activity,
    viewId: Int,
    bannerView: View,
    request: BannerShowRequest?,
    sameRequest: Boolean,
    cardHeight: Int,
    log: (String) -> Unit,
): Boolean {
    var v = activity.findViewById<ViewGroup?>(viewId)
    // A reload may replace the view, so a container holding an older view is rebuilt as well.
    if (v != null && !(sameRequest && bannerView.parent === v)) {
        log("Parameters changed! Re-attaching view!")
        v.removeAllViews()
        (v.parent as ViewGroup).removeView(v)
        v = null
    }

    val rebuilt = v == null
    if (v == null) {
        // The width is the shorter screen side, so it is the same in either orientation.
        val metrics = activity.resources.displayMetrics
        val cardWidth = min(metrics.widthPixels, metrics.heightPixels)

        val container = FrameLayout(activity)
        container.id = viewId
        // The insets listener is attached only when the request asks for it.
        if (request?.compatSafeArea ?: false) {
            ViewCompat.setOnApplyWindowInsetsListener(
                container,
                BannerInsetsListener(WindowInsetsControllerCompat(activity.window, container))
            )
        }
        activity.addContentView(
            container,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        log("BannerAd show!!! bannerSize:" + cardWidth + "x" + cardHeight)
        val offset = request?.offset ?: 0f
        val gravity = when (request?.position ?: BannerPosition.bottom) {
            BannerPosition.top -> {
                bannerView.translationY = offset
                bannerView.translationX = 0f
                bannerView.rotation = 0f
                Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            // After a 90° rotation about its centre, the box (cardWidth wide) shows a strip only
            // cardHeight wide. Shifting by (h-w)/2 puts that strip flush with the start edge.
            BannerPosition.start -> {
                bannerView.translationX = (cardHeight * 0.5f) - (cardWidth * 0.5f) + offset
                bannerView.translationY = 0f
                bannerView.rotation = 90f
                Gravity.START or Gravity.CENTER_VERTICAL
            }
            // The mirror of start: the offset is subtracted to move it inward.
            BannerPosition.end -> {
                bannerView.translationX = (cardWidth * 0.5f) - (cardHeight * 0.5f) - offset
                bannerView.translationY = 0f
                bannerView.rotation = 270f
                Gravity.END or Gravity.CENTER_VERTICAL
            }
            // A positive offset moves the banner away from its edge, upward here.
            else -> {
                bannerView.translationY = -offset
                bannerView.translationX = 0f
                bannerView.rotation = 0f
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        }
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        container.addView(bannerView, FrameLayout.LayoutParams(cardWidth, cardHeight).apply { this.gravity = gravity })
    }
    bannerView.visibility = View.VISIBLE
    return rebuilt
}
