/*
 * Platform event variant carrying LoadFailedInfoData rather than a FusionAdData, so it holds no
 * ad.
 */
package ads.flutter.bridge

data class FusionAdsPlatformAdLoadFailed (
  val loadFailedInfo: LoadFailedInfoData
) : FusionAdsPlatformEvent()
