/*
 * Data holder wrapping one LoadFailedInfo for a load-failure event.
 */
package guru.ads.fusion.core

data class LoadFailed(
    val info: LoadFailedInfo
)
