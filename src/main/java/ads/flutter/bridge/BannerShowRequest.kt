package ads.flutter.bridge

import guru.flutter.ads.fusion.fusion_ads_flutter.BannerPosition

/**
 * 横幅广告展示请求
 */
data class BannerShowRequest(
  val placement: String?,
  val position: BannerPosition?,
  val offset: Double,
  val compatSafeArea: Boolean?,)
