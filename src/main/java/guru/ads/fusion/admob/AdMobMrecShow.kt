package guru.ads.fusion.admob

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.unit.MRecShowRequest

/** Attaches the AdMob MREC view by the request; false while there is no view. */
internal fun AdMobMrecAd.attach(request: MRecShowRequest?): Boolean {
    val mrec = mrecView ?: return false
    val sameRequest = showRequest == request
    showRequest = request
    attachMrec(activity, viewId, mrec, request, sameRequest, ::logDebug)
    return true
}

/**
 * Attaches an MREC view (300x250 dp) to the activity in a container found again by viewId, at the
 * request's offsets from the top start corner. An unchanged request reuses the container; a changed one
 * rebuilds it.
 */
fun attachMrec(activity: Activity, viewId: Int, mrec: View, request: MRecShowRequest?, sameRequest: Boolean, log: (String) -> Unit) {
    var activityContent = activity.findViewById<ViewGroup>(viewId)
    if (activityContent != null && !(sameRequest && mrec.parent === activityContent)) {
        log("Parameters changed! Re-attaching view!")
        activityContent.removeAllViews()
        (activityContent.parent as ViewGroup).removeView(activityContent)
        activityContent = null
    }

    if (activityContent == null) {
        val frameLayout = FrameLayout(activity)
        frameLayout.id = viewId
        // Sizes are given in dp and converted to pixels with truncation.
        val scale = activity.resources.displayMetrics.density
        val params = FrameLayout.LayoutParams((300 * scale).toInt(), (250 * scale).toInt())
        params.gravity = Gravity.TOP or Gravity.START
        // Offsets become left and top margins, truncated to whole pixels.
        params.setMargins((request?.horizontalOffset ?: 0f).toInt(), (request?.verticalOffset ?: 0f).toInt(), 0, 0)
        (mrec.parent as? ViewGroup)?.removeView(mrec)
        frameLayout.addView(mrec, params)
        activity.addContentView(frameLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
    mrec.visibility = View.VISIBLE
}
