/*
 * Reward event pairing ad data with optional reward data, printed with a fixed label.
 */
package ads.flutter.bridge

/**
 * 用户获得奖励
 */
data class UserRewardedEvent(val ad: FusionAdData, val reward: FusionRewardData?) : FusionAdsPlatformEvent() {
  override fun toString(): String = "FusionAdsPlatformUserRewarded(ad=$ad, reward=$reward)"
}
