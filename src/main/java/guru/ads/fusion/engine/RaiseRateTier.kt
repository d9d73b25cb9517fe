/*
 * Maps one JSON raise-rate tier, which applies its rate inside an eCPM band; the bounds are stored
 * per thousand and divided by 1000 before they are compared with a peak value.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class RaiseRateTier(
    @SerializedName("min_ecpm")
    val minEcpm: Double?,
    @SerializedName("max_ecpm")
    val maxEcpm: Double?,
    @SerializedName("raise_rate")
    val raiseRate: Double,
) : Serializable {
    fun getMax(): Double? {
        return if (maxEcpm == null) null else maxEcpm / 1000
    }

    fun getMin(): Double? {
        return if (minEcpm == null) null else minEcpm / 1000
    }

    /**
     * The band is half-open and a null bound is open, so min_ecpm 2000 and max_ecpm 5000 match 2.0
     * <= peak < 5.0.
     */
    fun matches(peak: Double): Boolean {
        val max = getMax()
        val min = getMin()
        if (min != null && peak < min) return false
        if (max != null && peak >= max) return false
        return true
    }
}
