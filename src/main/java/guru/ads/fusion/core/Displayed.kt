/*
 * Data holder pairing a display event with its FusionAd.
 */
package guru.ads.fusion.core

data class Displayed(
    val ad: FusionAd
)
