package guru.ads.fusion.core

/**
 * Event pairing the rewarded ad with its reward; both fields decide equality.
 */
data class UserRewarded(val ad: FusionAd, val reward: ErrorCode)
