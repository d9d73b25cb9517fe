/*
 * Places an MREC through BannerAd's place and shares BannerAd's registry, so detach and
 * orientation changes cover it as well.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinSdkUtils
import io.flutter.plugin.common.MethodChannel

/** A MAX MREC (300x250 dp) for one Dart transaction id; an offset that is not given centres it on that axis. */
class MrecAd private constructor(id: Int, channel: MethodChannel) : BannerAd(id, channel, BannerAd.ads, MaxAdFormat.MREC) {
    companion object {
        /**
         * An id held by a plain banner makes find return null, so a new MREC takes that id's
         * registry slot.
         */
        fun create(id: Int, channel: MethodChannel): MrecAd = find(id) ?: MrecAd(id, channel).also { BannerAd.ads[id] = it }

        fun find(id: Int): MrecAd? = BannerAd.ads[id] as? MrecAd
    }

    fun show(activity: Activity, horizontalOffset: Float?, verticalOffset: Float?) {
        // Example: offsets null and 40 give centre-horizontal and top gravity with a 40 px top
        // margin; a null offset leaves that margin at 0 and centres the ad on that axis.
        val params = FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(activity, 300), AppLovinSdkUtils.dpToPx(activity, 250),
            (if (horizontalOffset == null) Gravity.CENTER_HORIZONTAL else Gravity.LEFT) or
                (if (verticalOffset == null) Gravity.CENTER_VERTICAL else Gravity.TOP))
        params.leftMargin = horizontalOffset?.toInt() ?: 0
        params.topMargin = verticalOffset?.toInt() ?: 0
        place(activity, params)
    }
}
