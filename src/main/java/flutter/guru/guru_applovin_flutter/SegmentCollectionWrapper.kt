/*
 * Gson model for a JSON object with a "segments" array, kept under shrinking.
 */
package flutter.guru.guru_applovin_flutter

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SegmentCollectionWrapper(
    @SerializedName("segments") val segments: List<SegmentWrapper> = emptyList()
)
