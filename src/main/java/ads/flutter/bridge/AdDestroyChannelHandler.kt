/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 hides a banner
 * engine, 1 passes a token to the plugin, and any other id resets an interstitial engine. Each
 * branch unpacks a list message and runs the plugin call inside try. It replies with a one-element
 * list on success, or with ErrorReplyFactory.wrapError's result for any Throwable.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class AdDestroyChannelHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        // The handle may arrive as Int or Long, so it is read as Number and widened to Long.
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          val engine = plugin.getBannerEngine(handle, "hideBannerAd")
          var destroyed = false
          // Without initialization nothing is hidden and the reply is [false].
          if (engine.isInitialized) {
            engine.hide()
            destroyed = true
          }
          listOf(destroyed)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val uid2Token = args[0] as String?
        val wrapped = try {
          plugin.setUid2Token(uid2Token)
          listOf(null)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          val engine = plugin.getInterstitialEngine(handle, "destroyInterstitialAd")
          var destroyed = false
          if (engine.isInitialized) {
            engine.reset()
            destroyed = true
          }
          listOf(destroyed)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
