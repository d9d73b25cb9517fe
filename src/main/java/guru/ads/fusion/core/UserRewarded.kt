package guru.ads.fusion.core

/**
 * Event pairing the rewarded ad with its reward; both fields decide equality.
 */
internal data class UserRewarded(val ad: FusionAd, val reward: ErrorCode)
