package guru.ads.fusion.engine

import guru.ads.fusion.core.FusionAd

/**
 * Ad whose identifiers are all empty, revenue is zero and platform is Invalid.
 */
class EmptyAdInfo(engineId: Int, adType: AdType) : FusionAd(engineId, adType, "") {
    override fun getAdUnitId(): String = ""

    override fun getCreativeId(): String = ""

    override fun getAdPlatform(): AdPlatform = AdPlatform.Invalid

    override fun getPlacementId(): String = ""

    override fun getCurrency(): String = ""

    override fun getRevenue(): Double = 0.0

    override fun getNetworkName(): String = ""

    override fun getCampaignId(): String = ""

    override fun getAdvertiserName(): String = ""
}
