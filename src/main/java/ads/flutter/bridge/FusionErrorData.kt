package ads.flutter.bridge

/**
 * 错误数据消息
 */
data class FusionErrorData(
  val data: Map<String, Any?>,
)
