package guru.ads.fusion.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * The base class gets a plain Any() when responseInfo is null. A paid value of 1_250 micros yields
 * revenue 0.00125.
 */
class AdMobAdResponse(
    waterfallId: Int,
    adType: AdType,
    adUnitId: String,
    private val responseInfo: ResponseInfo?,
    private val adValue: AdValue? = null,
    override val mediationGroupName: String? = null,
    private val revenueOverride: Double? = null,
) : FusionAd(waterfallId, adType, responseInfo ?: Any()) {

    override val platform: AdPlatform = AdPlatform.AdMob

    /**
     * The constructor's adUnitId is exposed as creativeId. This property always reads null.
     */
    override val adUnitId: String? get() = null
    override val placementId: String? get() = responseInfo?.mediationAdapterClassName
    override val campaignId: String? get() = null
    override val creativeId: String = adUnitId
    override val networkId: String? get() = responseInfo?.responseId
    override val advertiserName: String? get() = null

    // Without a paid-event value, falls back to the revenue given at creation.
    override val revenue: Double get() = adValue?.let { it.valueMicros / 1_000_000.0 } ?: revenueOverride ?: 0.0

}
