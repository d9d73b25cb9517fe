/*
 * Abstract wrapper around a platform ad object (originAd), tagged with engine id and ad type.
 * Subclasses supply revenue and the descriptive fields.
 */
package guru.ads.fusion.core

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

abstract class FusionAd(
        val engineId: Int,
        val adType: AdType,
        val originAd: Any
) {
    /**
     * Mutable and null until a caller assigns it after construction.
     */
    var context: FusionAdContext? = null

    abstract val adPlatform: AdPlatform
    abstract val revenue: Double
    abstract val creativeId: String?
    abstract val networkName: String?
    abstract val currency: String?
    abstract val campaignId: String?
    abstract val adUnitId: String?
    abstract val placementId: String?
    abstract val advertiserName: String?
    open val waterfallName: String? get() = null
    /**
     * Subclasses may override; otherwise reads null.
     */
    open val networkPlacement: String? get() = null
    open val reviewCreativeId: String? get() = null
}
