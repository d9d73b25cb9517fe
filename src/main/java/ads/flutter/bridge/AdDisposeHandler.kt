/*
 * Routes one Flutter channel call by mode: mode 0 initializes the banner ad whose id is the first
 * argument, and any other mode passes that argument to the plugin as an orientation. Both reply
 * with a list holding null, or with the wrapped error if the plugin call throws.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

class AdDisposeHandler(
    private val plugin: FusionAdsFlutterPlugin,
    private val mode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            0 -> {
                val args = message as List<Any?>
                // Casting to Number accepts the id whether the codec decoded it as an Int or a
                // Long.
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    plugin.initBannerAd(adId)
                    listOf(null)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            else -> {
                val args = message as List<Any?>
                val orientation = (args[0] as Number).toLong()
                val r = runCatching {
                    plugin.updateOrientation(orientation)
                    listOf(null)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
        }
    }
}
