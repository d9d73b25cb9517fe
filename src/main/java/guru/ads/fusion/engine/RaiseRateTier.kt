package guru.ads.fusion.engine

import androidx.annotation.Keep
import ga.c
import java.io.Serializable

@Keep
data class RaiseRateTier(
    @c("min_ecpm")
    val minEcpm: Double?,
    @c("max_ecpm")
    val maxEcpm: Double?,
    @c("raise_rate")
    val raiseRate: Double,
) : Serializable {
    fun getMax(): Double? {
        return if (maxEcpm == null) null else maxEcpm / 1000
    }

    fun getMin(): Double? {
        return if (minEcpm == null) null else minEcpm / 1000
    }

    /**
     * Half-open range [min/1000, max/1000); a null bound is open. minEcpm 2000 and maxEcpm 5000
     * match peak 2.0 up to, but not including, 5.0.
     */
    fun matches(peak: Double): Boolean {
        val max = getMax()
        val min = getMin()
        if (min != null && peak < min) return false
        if (max != null && peak >= max) return false
        return true
    }
}
