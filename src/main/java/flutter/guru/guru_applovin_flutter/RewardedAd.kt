package flutter.guru.guru_applovin_flutter

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import io.flutter.plugin.common.MethodChannel

/** A MAX rewarded ad for one Dart transaction id (MAX keeps one rewarded ad per ad unit id). */
class RewardedAd private constructor(id: Int, channel: MethodChannel) : FullscreenAd(id, channel, ads, "rewarded") {
    companion object {
        private val ads = HashMap<Int, RewardedAd>()

        fun create(id: Int, channel: MethodChannel): RewardedAd = ads.getOrPut(id) { RewardedAd(id, channel) }

        fun find(id: Int): RewardedAd? = ads[id]
    }

    override fun open(activity: Activity, adUnitId: String) = MaxRewardedAd.getInstance(adUnitId, activity).run {
        setListener(this@RewardedAd)
        setRevenueListener(this@RewardedAd)
        Max(::setLocalExtraParameter, ::loadAd, ::isReady, ::showAd, ::destroy)
    }
}
