/*
 * Serves one Flutter message-channel method per instance, picked by methodId: 0 loads a banner, 1
 * reports an MRec engine's state name, 2 shows an interstitial, and any other id shows a
 * fullscreen native ad. Handles arrive as Numbers and are widened to Long. Success replies wrap
 * the result in a one-element list, and ErrorReplyFactory.wrapError turns any Throwable into an
 * error reply. Both show branches need the plugin's current activity.
 */
package ads.flutter.bridge

import app.fullscreen.FullscreenNativeShowRequest
import ads.interstitial.InterstitialShowParams
import ads.state.AdStateBase
import io.flutter.plugin.common.BasicMessageChannel

/** Handles one plugin channel method, chosen by [methodId]. */
class AdShowChannelHandler(
  val plugin: FusionAdsFlutterPlugin,
  val methodId: Int
) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (methodId) {
      0 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val wrapped = try {
          listOf(plugin.loadBannerAd(handle))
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
          val active = engine.currentState()
          // Fall back to the current state's name, or "idle" when there is none
          val state = when (active) {
            is AdStateBase.State -> active.stateId
            else -> null
          } ?: AdStateBase.State.StateId(engine.currentState()?.getName() ?: "idle")
          // Only the name string is sent, so a null state, or one that is not an AdStateBase.State
          // and whose getName() returns null, is reported as "idle".
          listOf(state.name)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        // A null placement is passed on inside the show params.
        val placement = args[1] as String?
        val wrapped = try {
          // The activity is fetched first, so if requireActivity throws, the engine is never
          // looked up and the error is wrapped.
          val activity = plugin.requireActivity()
          val shown = plugin.getInterstitialEngine(handle, "showInterstitialAd").show(
            activity,
            InterstitialShowParams(placement = placement)
          )
          listOf(shown)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
      else -> {
        val args = message as List<Any?>
        val handle = (args[0] as Number).toLong()
        val placement = args[1] as String?
        val wrapped = try {
          val activity = plugin.requireActivity()
          val shown = plugin.getNativeEngine(handle, "showFullscreenNativeAd").show(
            activity,
            FullscreenNativeShowRequest(placement = placement)
          )
          listOf(shown)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(wrapped)
      }
    }
  }
}
