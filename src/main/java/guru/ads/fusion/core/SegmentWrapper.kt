package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Constructed without values, it gets an empty list rather than null.
 */
@Keep
internal data class SegmentWrapper(
    @ga.c("k")
    val key: Int,
    @ga.c("v")
    val values: List<Int> = listOf(),
) : Serializable
