package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable

@Keep
internal data class SegmentCollectionWrapper(
    @ga.c("segments")
    val segments: List<SegmentWrapper>,
) : Serializable
