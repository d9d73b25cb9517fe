/*
 * Data holder pairing a banner-expand event with its FusionAd.
 */
package guru.ads.fusion.core

data class BannerExpanded(
    val ad: FusionAd
)
