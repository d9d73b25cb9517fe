/*
 * Platform event variant carrying one FusionAdData, with no separate revenue field.
 */
package ads.flutter.bridge

data class FusionAdsPlatformAdRevenuePaid (
  val ad: FusionAdData
) : FusionAdsPlatformEvent()
