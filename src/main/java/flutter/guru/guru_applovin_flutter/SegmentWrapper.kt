/*
 * Gson model of one segment: integer key "k" and integer list "v".
 */
package flutter.guru.guru_applovin_flutter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SegmentWrapper(
    @SerializedName("k") val key: Int = 0,
    @SerializedName("v") val values: List<Int> = emptyList()
)
