/*
 * Adapts a LevelPlay ad info object to the FusionAd shape, reading each field from the wrapped
 * object on every access rather than copying it.
 */
package app.ads.levelplay

import com.unity3d.mediation.LevelPlayAdInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

internal class AdInfoWrapper(
    engineId: Int,
    adType: AdType,
    private val adInfo: LevelPlayAdInfo,
) : FusionAd(engineId, adType, adInfo) {

    /**
     * Always IronSource, for every ad type this wraps.
     */
    override val adPlatform = AdPlatform.IronSource

    override val adUnitId: String? get() = adInfo.adUnitId

    override val creativeId: String? get() = adInfo.creativeId

    override val networkName: String? get() = adInfo.adNetwork

    override val placementId: String? get() = adInfo.placementName

    override val campaignId: String? get() = adInfo.auctionId

    /**
     * A fixed string, not read from the ad info.
     */
    override val currency: String? get() = "USD"

    override val revenue: Double get() = adInfo.revenue

    override val advertiserName: String? get() = adInfo.segmentName
}
