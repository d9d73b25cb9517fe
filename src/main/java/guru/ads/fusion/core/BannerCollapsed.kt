/*
 * Data holder pairing a banner-collapse event with its FusionAd.
 */
package guru.ads.fusion.core

data class BannerCollapsed(
    val ad: FusionAd
)
