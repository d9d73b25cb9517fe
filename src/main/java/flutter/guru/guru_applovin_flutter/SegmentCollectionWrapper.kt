package flutter.guru.guru_applovin_flutter

import androidx.annotation.Keep
import e7.c_2

@Keep
data class SegmentCollectionWrapper(
    @c_2("segments") val segments: List<SegmentWrapper>
)
