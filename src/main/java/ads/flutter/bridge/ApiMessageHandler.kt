/*
 * Handles Pigeon calls from Flutter for a single method, chosen by the id fixed at construction.
 * Each branch decodes the argument list and either looks up an engine on the plugin or forwards to
 * it. It then replies with a one-element result list, or with ErrorReplyFactory.wrapError output
 * if the call throws.
 */
package ads.flutter.bridge

import io.flutter.plugin.common.BasicMessageChannel

/** 按 id 分发来自 Flutter 的消息：0 销毁全屏原生广告，1 加载 MRec 广告，2 上报事件，其余为销毁激励广告 */
class ApiMessageHandler(val api: FusionAdsFlutterPlugin, val id: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (id) {
      0 -> {
        // Argument decoding runs before the try, so a bad cast or a short list here is not turned
        // into an error reply.
        val args = message as List<Any?>
        val engineId = (args[0] as Number).toLong()
        val wrapped: List<Any?> = try {
          val engine = api.getNativeEngine(engineId, "destroyFullscreenNativeAd")
          // Replies true only when the engine was initialized and has been reset. An uninitialized
          // engine gives false and is not touched.
          val isAdDisplayed = if (engine.isInitialized) {
            engine.reset()
            true
          } else {
            false
          }
          listOf(isAdDisplayed)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(
          wrapped,
        )
      }
      1 -> {
        val args = message as List<Any?>
        val engineId = (args[0] as Number).toLong()
        val wrapped: List<Any?> = try {
          val engine = api.getMRecEngine(engineId, "loadMRecAd")
          // An idle engine starts a load and replies true. In the loading, active or showing
          // state, no load starts but the reply is still true. Any other state, or an
          // uninitialized engine, replies false.
          val result = if (engine.isInitialized) {
            val state = engine.currentState()
            if (state == engine.getIdleState()) {
              engine.load()
              true
            } else {
              state == engine.getLoadingState() || state == engine.getActiveState() || state == engine.getShowingState()
            }
          } else {
            false
          }
          listOf(result)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(
          wrapped,
        )
      }
      2 -> {
        val args = message as List<Any?>
        val name = args[0] as String
        val parameters = args[1] as Map<String?, Any?>?
        val wrapped: List<Any?> = try {
          api.trackEvent(name, parameters)
          // A call with no return value succeeds with a list holding a single null.
          listOf(null)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(
          wrapped,
        )
      }
      else -> {
        // Every id other than 0, 1 and 2 lands here.
        val args = message as List<Any?>
        val engineId = (args[0] as Number).toLong()
        val wrapped: List<Any?> = try {
          val engine = api.getRewardedEngine(engineId, "destroyRewardedAd")
          val rewarded = if (engine.isInitialized) {
            engine.destroy()
            true
          } else {
            false
          }
          listOf(rewarded)
        } catch (exception: Throwable) {
          ErrorReplyFactory.wrapError(exception)
        }
        reply.reply(
          wrapped,
        )
      }
    }
  }
}
