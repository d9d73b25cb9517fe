package guru.ads.fusion.core

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Wraps the platform ad in originAd; subclasses report its revenue and metadata.
 */
abstract class FusionAd(
        val engineId: Int,
        val adType: AdType,
        val originAd: Any
) {
    /**
     * Stays null until a caller assigns it; this class never sets it.
     */
    var context: FusionAdContext? = null

    abstract fun getAdPlatform(): AdPlatform
    abstract fun getRevenue(): Double
    abstract fun getCreativeId2(): String?
    abstract fun getNetworkName(): String?
    abstract fun getCurrency(): String?
    abstract fun getCampaignId(): String?
    abstract fun getAdUnitId2(): String?
    abstract fun getPlacementId2(): String?
    abstract fun getAdvertiserName(): String?
}
