/*
 * Serves three Flutter channel calls selected by mode: mode 0 returns the name of a banner ad's
 * current state, mode 1 opens the plugin's debugger, and any other mode creates a rewarded ad.
 * Each replies with a one-element list holding the result or null, or with the wrapped error when
 * the plugin work throws.
 */
package ads.flutter.bridge

import ads.banner.BannerAdBase
import io.flutter.plugin.common.BasicMessageChannel

class BannerMethodHandler(
    private val plugin: FusionAdsFlutterPlugin,
    private val mode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            0 -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    val bannerEngine = plugin.getBannerEngine(adId, "getStateFromBannerAd")
                    // Falls back to the plain state name, or "idle" when there is no state yet
                    val stateId = (bannerEngine.currentState() as? BannerAdBase.NamedState)?.stateId
                        ?: BannerAdBase.NamedState.StateId(bannerEngine.currentState()?.getName() ?: "idle")
                    listOf(stateId.name)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            1 -> {
                val args = message as List<Any?>
                // Both remaining modes read the first argument as a String, not as the numeric id
                // that mode 0 uses.
                val adId = args[0] as String
                val r = runCatching {
                    plugin.showDebugger(adId)
                    listOf(null)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            else -> {
                val args = message as List<Any?>
                val adId = args[0] as String
                val r = runCatching {
                    // Whatever createRewardedAd returns becomes the single list element.
                    listOf(plugin.createRewardedAd(adId))
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
        }
    }
}
