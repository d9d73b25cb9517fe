/*
 * Renders a loaded MAX native ad into its view through the loader. Only when rendering succeeds
 * does it fill the star rating text, shown with one decimal at 3 or above and cleared and hidden
 * when lower or absent. It returns the render result.
 */
package guru.ads.fusion.max

import android.view.View
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeStarRatingTask(private val loader: MaxNativeAdLoader, private val adView: MaxNativeAdView, private val nativeAd: MaxAd) : () -> Any {
    override fun invoke(): Any {
        val success = loader.render(adView, nativeAd)
        if (success) {
            val starRatingView = adView.findViewById<TextView>(R.id.mainview_StarRatingView)
            starRatingView?.let {
                val starRating = nativeAd.nativeAd?.starRating
                // Example: 4.0 shows "4.0", with the decimal mark following the default locale;
                // 2.5 hides the view.
                if (starRating != null && starRating >= 3) {
                    val rating = String.format("%.1f", starRating)
                    it.text = rating
                    it.visibility = View.VISIBLE
                } else {
                    it.text = ""
                    it.visibility = View.GONE
                }
            }
        }
        return success
    }
}
