package guru.ads.fusion.clientbidding.facebook

import com.facebook.ads.Ad

import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class FacebookBid(
    engineId: Int,
    adType: AdType,
    private val nativeAd: Ad,
    val bidPrice: Double,
    val auctionId: String?,
): FusionAd<Ad, FacebookBid>(
    engineId,
    adType,
    nativeAd
) {
    /**
     * Fixed to Facebook for every instance, whatever nativeAd holds.
     */
    override val platform: AdPlatform = AdPlatform.Facebook

    override val currency: String?
        get() = auctionId

    /**
     * Revenue is the bid price passed in at construction, not read back from nativeAd.
     */
    override val revenue: Double
        get() = bidPrice

    override fun getAdUnitId(): String {
        return nativeAd.placementId
    }

    override fun getCreativeId(): String? {
        return nativeAd.placementId
    }

    override fun getAdvertiserName(): String? {
        return null
    }

    override fun getPlacementId(): String? {
        return null
    }

    override fun getNetworkId(): String? {
        // The network id is always the constant "facebook". Advertiser and network names are never
        // supplied.
        return "facebook"
    }

    override fun getNetworkName(): String? {
        return null
    }
}
