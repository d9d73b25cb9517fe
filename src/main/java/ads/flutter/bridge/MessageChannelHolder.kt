/*
 * Pairs the messenger for Pigeon channels with a suffix that is always empty. The companion codec
 * is created once, on first access, and then shared.
 */
package ads.flutter.bridge

import guru.flutter.ads.fusion.fusion_ads_flutter.AdsMessageCodec
import io.flutter.plugin.common.BinaryMessenger

/**
 * MessageChannel 持有者，封装 BinaryMessenger 和 messageChannelSuffix
 */
class MessageChannelHolder(val binaryMessenger: BinaryMessenger) {
  val messageChannelSuffix: String = ""

  companion object {
    val codec = lazy { AdsMessageCodec() }
  }
}
