/*
 * Binds a MAX interstitial to FullscreenAd: each Dart transaction id gets one instance, kept in a
 * registry that FullscreenAd's dispose empties through forget.
 */
package flutter.guru.guru_applovin_flutter

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import io.flutter.plugin.common.MethodChannel

/** A MAX interstitial for one Dart transaction id. */
class InterstitialAd private constructor(id: Int, channel: MethodChannel) : FullscreenAd(id, channel, ads, "interstitial") {
    companion object {
        private val ads = HashMap<Int, InterstitialAd>()

        /**
         * getOrPut leaves a second create with the same id on the existing ad and ignores the new
         * channel.
         */
        fun create(id: Int, channel: MethodChannel): InterstitialAd = ads.getOrPut(id) { InterstitialAd(id, channel) }

        fun find(id: Int): InterstitialAd? = ads[id]
    }

    override fun open(activity: Activity, adUnitId: String) = MaxInterstitialAd(adUnitId, activity).run {
        setListener(this@InterstitialAd)
        setRevenueListener(this@InterstitialAd)
        Max(::setLocalExtraParameter, ::loadAd, ::isReady, ::showAd, ::destroy)
    }
}
