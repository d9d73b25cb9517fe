package flutter.guru.guru_applovin_flutter

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import io.flutter.plugin.common.MethodChannel

/**
 * What the plugin's ads share: the Dart transaction id, the state, and MAX's callbacks, mostly sent
 * to Dart on the plugin's channel with the id (AdHelp's payloads). The SDK calls them on the main
 * thread.
 */
abstract class MaxAdEvents(
    protected val id: Int,
    private val channel: MethodChannel,
    private val registry: MutableMap<Int, *>
) : MaxRewardedAdListener, MaxAdViewAdListener, MaxAdRevenueListener {
    protected var state = AdState.CREATED

    fun state(): Int = state

    fun hashId(): Int = id

    /** Takes the ad out of its registry, so its id is unknown from now on. */
    protected fun forget() {
        registry.remove(id)
    }

    private fun send(method: String, args: Map<String, Any?>?) {
        channel.invokeMethod(method, args)
    }

    override fun onAdLoaded(ad: MaxAd) {
        state = AdState.LOADED
        send("onAdLoaded", AdHelp.buildParams(id, AdHelp.buildAdAnalytics(ad)))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        state = AdState.FAILED
        send("onAdLoadFailed", AdHelp.buildArgs(id, "adUnitId", adUnitId, "errorCode", error.code, "errorMessage", error.message))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        state = AdState.SHOWN
        send("onAdDisplayed", AdHelp.buildParams(id, AdHelp.buildAdAnalytics(ad)))
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError) {
        send("onAdDisplayFailed", AdHelp.buildArgs(id, "errorCode", error.code, "errorMessage", error.message))
    }

    override fun onAdHidden(ad: MaxAd) {
        state = AdState.HIDDEN
        send("onAdHidden", AdHelp.buildParams(id, AdHelp.buildAdAnalytics(ad)))
    }

    override fun onAdClicked(ad: MaxAd) {
        send("onAdClicked", AdHelp.buildParams(id, AdHelp.buildAdAnalytics(ad)))
    }

    /** Not reported to Dart. */
    override fun onAdExpanded(ad: MaxAd) {
    }

    /** Not reported to Dart. */
    override fun onAdCollapsed(ad: MaxAd) {
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        send("onAdRevenuePaid", AdHelp.buildParams(id, AdHelp.buildAdAnalytics(ad) + ("payload" to AdHelp.toAdPayload(ad))))
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        send("onUserRewarded", AdHelp.buildArgs(id, "rewardLabel", reward.label, "rewardAmount", reward.amount))
    }
}
