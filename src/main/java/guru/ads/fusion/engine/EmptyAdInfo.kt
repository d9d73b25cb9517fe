/*
 * A placeholder FusionAd for a given engine and ad type that carries no ad data: every string is
 * empty, revenue is 0.0 and the platform is Invalid.
 */
package guru.ads.fusion.engine

import guru.ads.fusion.core.FusionAd

class EmptyAdInfo(engineId: Int, adType: AdType) : FusionAd(engineId, adType, "") {
    override val adUnitId: String = ""

    override val creativeId: String = ""

    override val adPlatform: AdPlatform = AdPlatform.Invalid

    override val placementId: String = ""

    override val currency: String = ""

    override val revenue: Double = 0.0

    override val networkName: String = ""

    override val campaignId: String = ""

    override val advertiserName: String = ""
}
