/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 creates an
 * interstitial for a placement, 1 initializes an interstitial engine, 2 reports whether it is
 * available, and any other id initializes a fullscreen native engine. Engines are looked up from
 * the plugin by Long handle. Success replies are one-element lists, [null] for the initialize
 * branches, and any Throwable becomes ErrorReplyFactory.wrapError's reply.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class InterstitialChannelHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        val placement = args[0] as String
        val wrapped = try {
          // The created value goes back unchanged as the only list element.
          listOf(plugin.createInterstitialAd(placement))
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          // initialize's result is not sent, and success is signalled by [null].
          plugin.getInterstitialEngine(handle, "initializeInterstitialAd").initialize()
          listOf(null)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          listOf(plugin.getInterstitialEngine(handle, "loadInterstitialAd").isAvailable())
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          plugin.getNativeEngine(handle, "initializeFullscreenNativeAd").initialize()
          listOf(null)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
