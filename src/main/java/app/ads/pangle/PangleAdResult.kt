/*
 * Wraps a loaded Pangle ad as a FusionAd, taking revenue and network name from the eCPM info and
 * placement from the request id passed in; creative, campaign and advertiser are always null.
 */
package app.ads.pangle

import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class PangleAdResult(
    engineId: Int,
    adType: AdType,
    adUnitId: String,
    originAd: PangleAd,
    private val ecpmInfo: PAGAdEcpmInfo?,
    private val requestId: String?
) : FusionAd(engineId, adType, originAd) {

    override val adPlatform: AdPlatform = AdPlatform.Pangle

    override val creativeId: String? = null

    override val adUnitId: String? = adUnitId

    override val campaignId: String? = null

    override val networkName: String? = ecpmInfo?.adnName

    override val placementId: String? = requestId

    override val currency: String? = "USD"

    /**
     * The revenue string is parsed, so "0.42" gives 0.42, while a null or unparsable value gives
     * 0.0.
     */
    override val revenue: Double = ecpmInfo?.revenue?.toDoubleOrNull() ?: 0.0

    override val advertiserName: String? = null
}
