/*
 * Carries the optional placement passed to a rewarded ad's show call.
 */
package ads.rewarded

data class RewardedShowRequest(
    val placement: String?
)
