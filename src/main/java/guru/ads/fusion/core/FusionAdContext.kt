/*
 * Optional context attached to a FusionAd; FusionAdContext() leaves faUnitId null.
 */
package guru.ads.fusion.core

data class FusionAdContext(
    val faUnitId: String? = null
)
