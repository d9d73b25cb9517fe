/*
 * Adapts a MaxAd to the FusionAd fields that the engines read. Most getters read the wrapped ad on
 * every access. The currency is fixed to USD, and the campaign id and advertiser name are always
 * null.
 */
package guru.ads.fusion.max

import com.applovin.mediation.MaxAd
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/** A MAX ad as the engines see it: its revenue, network and placement come from the MaxAd. */
class MaxAdData(engineId: Int, adType: AdType, private val ad: MaxAd) : FusionAd(engineId, adType, ad) {
    override val adPlatform: AdPlatform = AdPlatform.MAX
    /**
     * Revenue is read from the MaxAd at each access, so it shows the ad's value at that moment
     * rather than a copy.
     */
    override val revenue: Double get() = ad.revenue
    override val creativeId: String? get() = ad.creativeId
    override val networkName: String? get() = ad.networkName
    override val currency: String? get() = "USD"
    override val campaignId: String? get() = null
    override val adUnitId: String? get() = ad.adUnitId
    override val placementId: String? get() = ad.placement
    override val advertiserName: String? get() = null
    override val networkPlacement: String? get() = ad.networkPlacement
    override val reviewCreativeId: String? get() = ad.adReviewCreativeId
}
