/*
 * Event carrying the expanded banner's ad data, printed with a fixed label.
 */
package ads.flutter.bridge

/**
 * 横幅广告展开通知
 */
data class BannerAdExpandedEvent(val ad: FusionAdData) : FusionAdsPlatformEvent() {
  override fun toString(): String = "FusionAdsPlatformBannerAdExpanded(ad=$ad)"
}
