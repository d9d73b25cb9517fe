/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 creates a banner
 * for a placement, 1 shows an MRec ad with an optional request, 2 clears the strategy manager's
 * engines, and any other id creates a fullscreen native ad. Success replies are one-element lists,
 * and any Throwable is replied through ErrorReplyFactory.wrapError.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class MRecShowHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        val placement = args[0] as String
        val wrapped = try {
          listOf(plugin.createBannerAd(placement))
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        // The request arrives decoded as an MRecShowRequest or null, and null is passed on
        // unchanged.
        val request = args[1] as MRecShowRequest?
        val wrapped = try {
          listOf(plugin.showMRecAd(handle, request))
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        // This branch reads no arguments from the message.
        val wrapped = try {
          // A safe call skips a missing engine cache, and the reply is still a success.
          plugin.strategyManager?.clearEngines(true)
          listOf(null)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val placement = args[0] as String
        val wrapped = try {
          listOf(plugin.createFullscreenNativeAd(placement))
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
