package ads.flutter.bridge

/**
 * 广告数据消息
 */
data class FusionAdData(
  val data: Map<String, Any?>,
)
