/*
 * Resolver output: revenue to report, trimmed group name, and optional miss reason.
 */
package guru.ads.fusion.admob

data class AdMobFloorTargetingResult(
    val revenueOverride: Double,
    val mediationGroupName: String?,
    val missReason: AdMobFloorTargetingMissReason? = null
)
