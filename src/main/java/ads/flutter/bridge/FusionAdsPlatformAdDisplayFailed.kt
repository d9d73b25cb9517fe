/*
 * Platform event variant pairing an ad with an optional FusionErrorData, which may be null.
 */
package ads.flutter.bridge

data class FusionAdsPlatformAdDisplayFailed (
  val ad: FusionAdData,
  val fusionError: FusionErrorData?
) : FusionAdsPlatformEvent()
