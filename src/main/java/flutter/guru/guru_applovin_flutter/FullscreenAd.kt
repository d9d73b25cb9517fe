package flutter.guru.guru_applovin_flutter

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

/**
 * An interstitial or rewarded ad for one Dart transaction id, over the MAX ad that open() makes
 * for an ad unit id.
 */
abstract class FullscreenAd(
    id: Int,
    channel: MethodChannel,
    registry: MutableMap<Int, *>,
    private val name: String
) : MaxAdEvents(id, channel, registry) {
    /** The calls of MAX's ad that the plugin makes (MaxInterstitialAd and MaxRewardedAd share no type). */
    class Max(
        val setExtra: (String, Any) -> Unit,
        val load: () -> Unit,
        val ready: () -> Boolean,
        val show: (String?) -> Unit,
        val destroy: () -> Unit
    )

    private var max: Max? = null
    private var adUnitId: String? = null

    protected abstract fun open(activity: Activity, adUnitId: String): Max

    fun status(): Int = state

    fun name(): String = "$name[$id]"

    /** A new ad unit id replaces the MAX ad; with an Amazon slot id, Amazon bids first. */
    fun load(activity: Activity, adUnitId: String, amazonSlotId: String?) {
        if (adUnitId != this.adUnitId) {
            max?.destroy?.invoke()
            max = open(activity, adUnitId)
            this.adUnitId = adUnitId
        }
        val max = this.max!!
        state = AdState.LOADING
        AdHelp.loadWithAmazonBid(activity, amazonSlotId, 320, 480, max.setExtra, max.load)
    }

    /** False when MAX has no ready ad; otherwise the ad shows and its events follow. */
    fun show(placement: String?): Boolean {
        val max = this.max ?: return false
        if (!max.ready()) return false
        max.show(placement)
        return true
    }

    fun dispose() {
        max?.destroy?.invoke()
        max = null
        forget()
    }
}
