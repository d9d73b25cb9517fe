/*
 * Offers static functions shaped like LevelPlay rewarded-ad listener events. Each takes the
 * listener and the event data but has an empty body, so the listener is never invoked.
 */
package levelplay

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

// Callbacks that intentionally do nothing.
object RewardedAdCallbacks {

    @JvmStatic
    fun onAdLoaded(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo,
    ) {
    }

    @JvmStatic
    fun onAdShown(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo,
    ) {
    }

    @JvmStatic
    fun onAdShowFailed(
        listener: LevelPlayRewardedAdListener?,
        error: LevelPlayAdError,
        adInfo: LevelPlayAdInfo,
    ) {
    }

    @JvmStatic
    fun onAdClosed(
        listener: LevelPlayRewardedAdListener?,
        adInfo: LevelPlayAdInfo,
    ) {
    }
}
