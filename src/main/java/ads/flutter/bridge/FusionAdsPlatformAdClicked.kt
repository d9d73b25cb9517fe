/*
 * Platform event variant carrying one FusionAdData, with value-based equality from data class.
 */
package ads.flutter.bridge

data class FusionAdsPlatformAdClicked (
  val ad: FusionAdData
) : FusionAdsPlatformEvent()
