package ads.flutter.bridge

/**
 * Holds only ad (codec tag 142).
 */
data class FusionAdsPlatformAdRewarded (
  val ad: FusionAdData
) : FusionAdsPlatformEvent()
