/*
 * Serves as the completion callback for each ad SDK's startup: successful SDKs are registered with
 * the engine manager, and each finished platform leaves the shared pending set whether it failed
 * or not. When the set empties, the all-done callback runs and an audit event logs the startup
 * time.
 */
package guru.ads.fusion

import ad.strategy.EventBus
import android.os.SystemClock
import guru.ads.fusion.core.AdProvider
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.log.Logger
import java.util.HashSet

class SdkInitListener(
    private val sdk: FusionAdsSdk,
    private val pendingPlatforms: HashSet<AdPlatform>,
    private val onAllInitialized: () -> Unit,
    private val startTimeMs: Long,
) : (AdProvider, Boolean) -> Unit {
    override fun invoke(guruAdsSdk: AdProvider, success: Boolean) {
        if (success) {
            sdk.engineManager.addFusion(guruAdsSdk)
            Logger.info("FusionAdsSdk", "SDK initialized: ${guruAdsSdk.adPlatform}")
        } else {
            Logger.warn("FusionAdsSdk", "SDK initialized failed: ${guruAdsSdk.adPlatform}", null)
        }
        pendingPlatforms.remove(guruAdsSdk.adPlatform)
        if (pendingPlatforms.isEmpty()) {
            onAllInitialized()
            // Assumes startTimeMs was taken from elapsedRealtime, so the difference is
            // milliseconds of startup.
            val durationMs = SystemClock.elapsedRealtime() - startTimeMs
            EventBus.eventPairs(
                "fa_audit",
                "item_category" to "sdk_performance",
                "item_value" to "sdk_init",
                "duration" to durationMs
            )
        }
    }
}
