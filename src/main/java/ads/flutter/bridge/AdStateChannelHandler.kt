/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 shows a banner
 * with an optional request, 1 destroys an MRec engine, 2 reports an interstitial's state name, and
 * any other id reports a fullscreen native ad's state name. Every branch replies with a
 * one-element list on success, and with ErrorReplyFactory.wrapError's result for any Throwable.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class AdStateChannelHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        // The request arrives already decoded as a BannerShowRequest or null, and null is passed
        // to showBannerAd unchanged.
        val unit = args[1] as BannerShowRequest?
        val wrapped = try {
          listOf(plugin.showBannerAd(handle, unit))
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          val engine = plugin.getMRecEngine(handle, "loadMRecAd")
          var destroyed = false
          // destroy runs only on an initialized engine, and the reply is [true] when it ran,
          // otherwise [false].
          if (engine.isInitialized) {
            engine.destroy()
            destroyed = true
          }
          listOf(destroyed)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          listOf(plugin.getInterstitialEngine(handle, "getStateFromInterstitialAd").getStateId().name)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          listOf(plugin.getNativeEngine(handle, "getStateFromFullscreenNativeAd").getStateId().name)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
