package ads.flutter.bridge

/**
 * 加载失败信息数据消息
 */
data class LoadFailedInfoData(
  val data: Map<String, Any?>,
)
