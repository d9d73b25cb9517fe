/*
 * Builds an InterstitialBidder for one aggregator and ad unit by resolving the platform name,
 * assembling an AdConfig tagged with the engine index, and asking the engine's adObtainer for the
 * ad; an unknown platform or a null ad yields null instead of a bidder.
 */
package guru.ads.fusion.engine.mab.interstitial

import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig

class AuctioneerCreateBidder(
    private val receiver: MabInterstitialEngine,
) : Function2<AggregatorConfig, AdUnitSpec, InterstitialBidder?> {
    override fun invoke(aggregatorConfig: AggregatorConfig, adUnitSpec: AdUnitSpec): InterstitialBidder? {
        val slotId: String? = adUnitSpec.adAmazonSlotId
        val platform = AdPlatform.fromName(aggregatorConfig.adPlatform)
            ?: return null

        // An empty capabilities collection is passed as null rather than as an empty value.
        val adConfig: AdConfig = AdConfig(
            engineId = receiver.index,
            adUnitId = adUnitSpec.adUnitId,
            adAmazonSlotId = slotId,
            requireDisableAutoRetries = true,
            providerConfigKey = adUnitSpec.providerConfigKey,
            providerConfig = adUnitSpec.providerConfig,
            aggregatorCapabilities = aggregatorConfig.capabilities.takeIf { it.isNotEmpty() }
        )
        val ad = receiver.adObtainer(platform, adConfig)
            ?: return null
        return InterstitialBidder(receiver, aggregatorConfig, ad, adUnitSpec, receiver.faUnitId)
    }
}
