/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 initializes an
 * MRec ad, 1 hides it while it is showing, 2 relays an action to the plugin, and any other id
 * reports a fullscreen native engine's availability. Each branch widens its Number handle to Long
 * and replies with a one-element list on success. Any Throwable is wrapped through
 * ErrorReplyFactory.wrapError.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class MRecAdChannelHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          plugin.initMRecAd(handle)
          listOf(null)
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
          var hidden = false
          // Only hide while the ad is currently in its showing state
          if (engine.isInitialized && engine.currentState() == engine.getShowingState()) {
            engine.hide()
            hidden = true
          }
          listOf(hidden)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val eventType = args[1] as String
        val timestamp = (args[2] as Number).toLong()
        val wrapped = try {
          // The message order is handle, event type, timestamp, but the call takes the timestamp
          // before the event type, so [7, "click", 1000] becomes dispatchRelayAction(7, 1000,
          // "click").
          plugin.dispatchRelayAction(handle, timestamp, eventType)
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
          val engine = plugin.getNativeEngine(handle, "loadFullscreenNativeAd")
          listOf(engine.isAvailable())
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
