/*
 * Holds capability flags; the resolver checks it for admob_strict_floor_targeting.
 */
package guru.ads.fusion.admob

data class AdMobFloorTargetingConfig(
    val capabilities: Set<String> = emptySet()
)
