/*
 * Immutable event wrapping one FusionAd; equality and hashing follow that ad.
 */
package guru.ads.fusion.core

data class Loaded(val ad: FusionAd)
