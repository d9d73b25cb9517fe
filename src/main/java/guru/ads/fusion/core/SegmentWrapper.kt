/*
 * One segment for Gson: an integer key stored as "k" and its integer values as "v".
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SegmentWrapper(
    @com.google.gson.annotations.SerializedName("k")
    val key: Int,
    @com.google.gson.annotations.SerializedName("v")
    val values: List<Int> = listOf(),
) : Serializable
