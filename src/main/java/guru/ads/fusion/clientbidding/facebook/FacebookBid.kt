package guru.ads.fusion.clientbidding.facebook

import com.facebook.ads.Ad

import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/** A bid-backed Audience Network ad as the engines see it: its revenue is the bid price. */
class FacebookBid(
    engineId: Int,
    adType: AdType,
    private val nativeAd: Ad,
    val bidPrice: Double,
    placement: String?,
) : FusionAd(engineId, adType, nativeAd) {
    /**
     * Fixed to Facebook for every instance, whatever nativeAd holds.
     */
    override val adPlatform: AdPlatform = AdPlatform.Facebook

    override val currency: String? = "USD"

    /**
     * Revenue is the bid price passed in at construction, not read back from nativeAd.
     */
    override val revenue: Double
        get() = bidPrice

    override val adUnitId: String? get() = nativeAd.placementId

    override val creativeId: String? get() = nativeAd.placementId

    override val advertiserName: String? get() = null

    override val placementId: String? = placement

    override val campaignId: String? get() = null

    // Advertiser and network names are never supplied; the network is always "facebook".
    override val networkName: String? get() = "facebook"
}
