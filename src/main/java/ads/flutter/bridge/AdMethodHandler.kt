/*
 * Serves three Flutter channel calls selected by mode: mode 0 tears down a banner ad, mode 1
 * reports whether the device is a tablet, and any other mode returns the name of a rewarded ad's
 * current state. Each puts its result in a one-element list, and work that throws inside
 * runCatching replies with the wrapped error instead.
 */
package ads.flutter.bridge

import app.ads.state.RewardedStrategy
import com.applovin.sdk.AppLovinSdkUtils
import io.flutter.plugin.common.BasicMessageChannel

class AdMethodHandler(
    private val plugin: FusionAdsFlutterPlugin,
    private val mode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (mode) {
            0 -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    val bannerEngine = plugin.getBannerEngine(adId, "destroyBannerAd")
                    // An engine that was never initialized is left alone and the reply is [false].
                    // Otherwise it is first taken out of its aware registry and then destroyed, so
                    // the registry does not keep a destroyed engine, and the reply is [true].
                    val destroyResult = if (bannerEngine.isInitialized) {
                        bannerEngine.awareRegistry.unregister(bannerEngine)
                        bannerEngine.destroy()
                        true
                    } else {
                        false
                    }
                    listOf(destroyResult)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            1 -> {
                val r = runCatching {
                    val context = plugin.requireContext()
                    // The reply is [true] or [false] from AppLovin's device check on the plugin's
                    // context.
                    listOf(AppLovinSdkUtils.isTablet(context))
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
            else -> {
                val args = message as List<Any?>
                val adId = (args[0] as Number).toLong()
                val r = runCatching {
                    val rewardedEngine = plugin.getRewardedEngine(adId, "getStateFromRewardedAd")
                    // Falls back to the plain state name, or "idle" when there is no state yet
                    val stateId = (rewardedEngine.currentState() as? RewardedStrategy.State)?.stateId
                        ?: RewardedStrategy.State.Identifier(rewardedEngine.currentState()?.getName() ?: "idle")
                    // The reply carries the identifier's name string, not the state object.
                    listOf(stateId.name)
                }.getOrElse { ErrorReplyFactory.wrapError(it) }
                reply.reply(r)
            }
        }
    }
}
