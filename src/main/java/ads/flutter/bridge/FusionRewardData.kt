package ads.flutter.bridge

/**
 * 广告奖励数据消息
 */
data class FusionRewardData(
  val data: Map<String, Any?>,
)
