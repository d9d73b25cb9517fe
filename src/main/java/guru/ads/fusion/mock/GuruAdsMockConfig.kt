package guru.ads.fusion.mock

import androidx.annotation.Keep
import serialization.ConfigKey

/**
 * Every field has a default, so a missing key leaves mocking off, forced load failures off, and
 * each mock revenue at zero.
 */
@Keep
data class GuruAdsMockConfig(
    @ConfigKey("enable_mock") val enableMock    : Boolean = false,
    @ConfigKey("force_load_failed") val forceLoadFailed      : Boolean = false,
    /**
     * Giá trị doanh thu mock cho Reward.
     */
    @ConfigKey("reward_revenue") val rewardRevenue  : Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho Interstitial.
     */
    @ConfigKey("interstitial_revenue") val interstitialRevenue: Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho Banner.
     */
    @ConfigKey("banner_revenue") val bannerRevenue  : Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho MREC.
     */
    @ConfigKey("mrec_revenue") val mrecRevenue    : Double  = 0.0
)
