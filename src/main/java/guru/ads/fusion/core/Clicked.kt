/*
 * Data holder pairing a click event with its FusionAd.
 */
package guru.ads.fusion.core

data class Clicked(
    val ad: FusionAd
)
