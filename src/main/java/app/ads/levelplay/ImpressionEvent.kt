/*
 * Wraps an IronSource ImpressionData so that the engines read its revenue, auction, network, unit
 * and placement through the FusionAd fields. Each value is read from the data on every access.
 */
package app.ads.levelplay

import com.ironsource.mediationsdk.impressionData.ImpressionData
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/** An IronSource impression as the engines see it: its revenue, network and placement. */
internal class ImpressionEvent(
    engineId: Int,
    adType: AdType,
    private val data: ImpressionData,
) : FusionAd(engineId, adType, data) {
    override val adPlatform: AdPlatform = AdPlatform.IronSource
    /**
     * A missing revenue counts as 0.0, and the currency is always reported as USD.
     */
    override val revenue: Double get() = data.revenue ?: 0.0
    override val creativeId: String? get() = data.auctionId
    override val networkName: String? get() = data.adNetwork
    override val currency: String? get() = "USD"
    override val campaignId: String? get() = null
    override val adUnitId: String? get() = data.mediationAdUnitId
    override val placementId: String? get() = data.placement
    override val advertiserName: String? get() = null
}
