/*
 * Adapts an AdMob load result and its optional paid-event value to the shared FusionAd shape.
 * Identifiers, adapter name and mediation group come from ResponseInfo, and revenue and currency
 * come from AdValue when it is present.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * With no ResponseInfo the base class is handed a new empty Any() rather than null.
 */
class AdMobAdResponse(
    engineId: Int,
    adType: AdType,
    adUnitId: String,
    private val responseInfo: ResponseInfo?,
    private val adValue: AdValue? = null,
    placement: String? = null,
    private val revenueOverride: Double? = null,
) : FusionAd(engineId, adType, responseInfo ?: Any()) {

    override val adPlatform: AdPlatform = AdPlatform.AdMob

    override val adUnitId: String? = adUnitId
    override val placementId: String? = placement
    override val campaignId: String? get() = null
    override val creativeId: String? get() = responseInfo?.responseId
    override val networkName: String? get() = responseInfo?.mediationAdapterClassName
    /**
     * Falls back to USD when there is no AdValue or it carries no currency code.
     */
    override val currency: String? get() = adValue?.currencyCode ?: "USD"
    override val advertiserName: String? get() = null
    override val waterfallName: String? get() = responseInfo?.responseExtras?.getString("mediation_group_name")

    // Without a paid-event value, falls back to the revenue given at creation.
    override val revenue: Double get() = adValue?.let { it.valueMicros / 1_000_000.0 } ?: revenueOverride ?: 0.0

}
