/*
 * Provides a mock MREC unit whose only real behavior is load. load reads the provider's shared
 * mock config, not this unit's provider config, and then either reports a forced failure and
 * returns false, or reports a loaded event with no placement and returns true. hide, show and
 * destroy do nothing and return true.
 */
package ads.mock

import ads.event.LoadRequestError
import ads.unit.MRecAd
import ads.unit.MRecShowRequest
import guru.ads.fusion.core.AdConfig
import guru.ads.fusion.core.LoadFailedInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class MockMrecAd(
    private val adConfig: AdConfig,
) : MRecAd(
        adConfig.engineId,
        adConfig.adUnitId,
        AdPlatform.Mock,
    ) {
    override fun hide(): Boolean = true

    override fun load(): Boolean {
        // Both outcomes are notified synchronously, before load returns.
        if (MockAdsProvider.mockConfig.forceLoadFailed) {
            notifyLoadFailed(
                LoadFailedInfo(
                    engineId,
                    adPlatform,
                    adType,
                    adUnitId,
                    LoadRequestError(message = "Mock forced load failed"),
                    null,
                ),
            )
            return false
        }
        notifyAdLoaded(
            MockAdEvent(
                engineId = engineId,
                adType = AdType.MRec,
                adUnitId = adConfig.adUnitId,
                placement = null,
            ),
        )
        return true
    }

    override fun show(request: MRecShowRequest?): Boolean {
        return true
    }

    override fun destroy(): Boolean {
        return true
    }
}
