package guru.ads.fusion.mock

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a missing key leaves mocking off, forced load failures off,
 * each mock revenue at zero and loads without delay.
 */
@Keep
data class GuruAdsMockConfig(
    @SerializedName("enable_mock") val enableMock    : Boolean = false,
    @SerializedName("force_load_failed") val forceLoadFailed      : Boolean = false,
    /**
     * Giá trị doanh thu mock cho Reward.
     */
    @SerializedName("reward_revenue") val rewardRevenue  : Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho Interstitial.
     */
    @SerializedName("interstitial_revenue") val interstitialRevenue: Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho Banner.
     */
    @SerializedName("banner_revenue") val bannerRevenue  : Double  = 0.0,
    /**
     * Giá trị doanh thu mock cho MREC.
     */
    @SerializedName("mrec_revenue") val mrecRevenue    : Double  = 0.0,
    /**
     * Seconds a mock load takes before it answers (0: on the next main-looper turn).
     */
    @SerializedName("load_delay_second") val loadDelaySecond: Double = 0.0
)
