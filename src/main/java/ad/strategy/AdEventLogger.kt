/*
 * Turns an ad format into an impression or loaded event name and posts it through EventBus, with
 * the ad unit name as its only parameter.
 */
package ad.strategy

import guru.ads.fusion.engine.AdType

object AdEventLogger {

    fun logImpression(adType: AdType, adUnitName: String?) {
        // Formats other than these three return without posting, and a null unit name is sent as
        // an empty string.
        val event = when (adType) {
            AdType.Interstitial -> "fa_iads_imp"
            AdType.Rewarded -> "fa_rads_imp"
            AdType.Native -> "fa_nads_imp"
            else -> return
        }
        EventBus.eventPairs(
            event,
            "ad_unit_name" to (adUnitName ?: ""),
        )
    }

    fun logLoaded(adType: AdType, adUnitName: String?) {
        val event = when (adType) {
            AdType.Interstitial -> "fa_iads_loaded"
            AdType.Rewarded -> "fa_rads_loaded"
            AdType.Native -> "fa_nads_loaded"
            else -> return
        }
        EventBus.eventPairs(
            event,
            "ad_unit_name" to (adUnitName ?: ""),
        )
    }
}
