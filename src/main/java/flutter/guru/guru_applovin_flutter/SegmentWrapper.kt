package flutter.guru.guru_applovin_flutter

import androidx.annotation.Keep
import e7.c_2

@Keep
data class SegmentWrapper(
    @c_2("k") val key: Int,
    @c_2("v") val values: List<Int> = emptyList()
)
