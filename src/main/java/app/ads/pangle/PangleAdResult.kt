package app.ads.pangle

import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Built anew by toResult for each notification. ecpmInfo is null when no revenue info was
 * available.
 */
class PangleAdResult(
    engineId: Int,
    adType: AdType,
    private val adUnitId: String,
    originAd: PangleAd,
    private val ecpmInfo: PAGAdEcpmInfo?,
    private val requestId: String?
) : FusionAd(engineId, adType, originAd) {

    override val adPlatform: AdPlatform = AdPlatform.Pangle

    override fun getCreativeId(): String? = null

    override fun getAdUnitId(): String? = adUnitId

    override fun getCampaignId(): String? = null

    override fun getNetworkName(): String? = ecpmInfo?.adnName

    override fun getPlacementId(): String? = ecpmInfo?.placement

    override fun getCurrency(): String? = requestId

    /**
     * Revenue arrives as a string. "0.35" gives 0.35, and a missing or unparseable value gives
     * 0.0.
     */
    override fun getRevenue(): Double = ecpmInfo?.revenue?.toDoubleOrNull() ?: 0.0

    override fun getAdvertiserName(): String? = null
}
