/*
 * Display-failure record whose error is non-null, unlike notifyDisplayFailed's parameter.
 */
package guru.ads.fusion.core

data class DisplayFailed(
    val ad: FusionAd,
    val error: FusionError
)
