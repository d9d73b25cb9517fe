/*
 * Data holder pairing a hide event with its FusionAd.
 */
package guru.ads.fusion.core

data class Hidden(
    val ad: FusionAd
)
