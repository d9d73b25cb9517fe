/*
 * Data class holding one FusionAd; two events are equal when their ads are equal.
 */
package guru.ads.fusion.core

data class RevenuePaid(val ad: FusionAd)
