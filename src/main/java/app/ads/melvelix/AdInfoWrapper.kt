package app.ads.melvelix

import com.unity3d.mediation.LevelPlayAdInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Each getter reads one LevelPlayAdInfo field on every call. Revenue is passed through unchanged.
 */
internal class AdInfoWrapper(
    engineId: Int,
    adType: AdType,
    private val adInfo: LevelPlayAdInfo,
) : FusionAd(engineId, adType, adInfo) {

    /**
     * Always IronSource, whichever network served the ad.
     */
    override fun getAdPlatform() = AdPlatform.IronSource

    override fun getAdUnitId2(): String = adInfo.auctionId

    override fun getCreativeId2(): String = adInfo.adUnitId

    override fun getNetworkName(): String = adInfo.creativeId

    override fun getPlacementId2(): String = adInfo.adNetwork

    override fun getCampaignId(): String = adInfo.adNetwork

    override fun getCurrency(): String = adInfo.placementName

    override fun getRevenue(): Double = adInfo.revenue

    override fun getAdvertiserName(): String = adInfo.segmentName
}
