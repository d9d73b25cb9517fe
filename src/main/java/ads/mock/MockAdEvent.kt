package ads.mock

import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.mock.GuruAdsMockConfig

/** A mock ad as the engines see it: the unit, the placement it was shown for, and the mock revenue of its type (from its unit's mock config). */
class MockAdEvent(
    engineId: Int,
    adType: AdType,
    override val adUnitId: String,
    placement: String?,
    config: GuruAdsMockConfig = MockAdsProvider.mockConfig,
) : FusionAd(engineId, adType, adUnitId) {
    override val placementId: String? = placement
    override val adPlatform: AdPlatform = AdPlatform.Mock
    override val revenue: Double = config.let {
        when (adType) {
            AdType.Rewarded -> it.rewardRevenue
            AdType.Interstitial -> it.interstitialRevenue
            AdType.Banner -> it.bannerRevenue
            AdType.MRec -> it.mrecRevenue
            else -> 0.0
        }
    }
    override val creativeId: String? = null
    override val networkName: String = "Mock"
    override val currency: String = "USD"
    override val campaignId: String? = null
    override val advertiserName: String? = null
}
