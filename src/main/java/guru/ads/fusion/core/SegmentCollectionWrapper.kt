/*
 * Holds the segment list that Gson reads and writes under the "segments" key.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SegmentCollectionWrapper(
    @com.google.gson.annotations.SerializedName("segments")
    val segments: List<SegmentWrapper>,
) : Serializable
