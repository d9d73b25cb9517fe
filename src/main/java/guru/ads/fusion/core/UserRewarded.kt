package guru.ads.fusion.core

/**
 * Event pairing the rewarded ad with its reward, which may be null; both fields decide equality.
 */
data class UserRewarded(val ad: FusionAd, val reward: ErrorCode?)
