/*
 * Sends analytics events to Dart. Each trackEvent call builds the Pigeon onEvent channel from the
 * holder's messenger and suffix, then sends the name and parameters. Events are dropped while api
 * is null.
 */
package ads.flutter.bridge

import ad.strategy.AnalyticsListener
import io.flutter.plugin.common.BasicMessageChannel

/**
 * 埋点事件发送器 - 通过 Pigeon API 回调通知 Dart 侧
 */
class AnalyticsEventSender : AnalyticsListener {
  var api: MessageChannelHolder? = null

  override fun trackEvent(name: String, parameters: Map<String, Any?>?) {
    val api = api ?: return
    // An empty suffix gives the bare channel name. Any other suffix is appended after a dot.
    val separatedSuffix = if (api.messageChannelSuffix.length > 0) ".${api.messageChannelSuffix}" else ""
    val channelName = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsAnalyticsEventApi.onEvent$separatedSuffix"
    val channel = BasicMessageChannel<Any?>(api.binaryMessenger, channelName, MessageChannelHolder.codec.value)
    channel.send(listOf(name, parameters)) {
      // 回复结果无需处理
    }
  }
}
