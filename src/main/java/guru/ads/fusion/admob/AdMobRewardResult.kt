/*
 * Exposes a rewarded ad's reward amount through the ErrorCode getCode contract.
 */
package guru.ads.fusion.admob

import com.google.android.gms.ads.rewarded.RewardItem
import guru.ads.fusion.core.ErrorCode

class AdMobRewardResult(val rewardItem: RewardItem) : ErrorCode {
    override fun getCode(): Int = rewardItem.amount
}
