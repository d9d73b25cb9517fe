/*
 * Serves three Flutter channel calls selected by mode: mode 0 creates an MREC ad for a string
 * argument, mode 1 shows a rewarded ad, and any other mode initializes one. Each replies with a
 * one-element list holding the plugin's result or null, or with the wrapped error when the plugin
 * throws.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

class AdRequestHandler(
    private val plugin: FusionAdsFlutterPlugin,
    private val mode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            0 -> {
                val args = message as List<Any?>
                val scope = args[0] as String
                val r = runCatching { listOf(plugin.createMRecAd(scope)) }
                    .getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            1 -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                // The nullable cast lets Dart leave out the placement, and null is passed on to
                // showRewardedAd.
                val placement = args[1] as String?
                val r = runCatching { listOf(plugin.showRewardedAd(adId, placement)) }
                    .getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            else -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    plugin.initRewardedAd(adId)
                    listOf(null)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
        }
    }
}
