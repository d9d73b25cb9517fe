/*
 * Adapts one fullscreen native ad to the FullscreenNativeAdEngine base by delegating everything to
 * an AdStateMachine. Lifecycle calls become numeric dispatch codes, and every state getter reads
 * the matching state object from the machine.
 */
package guru.ads.strategy

import android.content.Context
import ads.fullscreen.AdStateMachine
import ads.fullscreen.FullscreenAdManager
import app.fullscreen.FullscreenNativeAd
import app.fullscreen.FullscreenNativeShowRequest
import guru.ads.fusion.engine.AdType

class NativeAdStrategy(
    applicationContext: Context, priority: Int, ad: FullscreenNativeAd
) : FullscreenNativeAdEngine(
    applicationContext = applicationContext, priority = priority, adType = AdType.Native, strategyName = ad.adPlatform.name
) {

    /**
     * Getters are re-read on each access, so they follow the machine's current state rather than a
     * snapshot taken at construction.
     */
    override val showingState: FullscreenAdManager.ShowingState get() = adController.showingState

    /**
     * The machine gets this strategy while its constructor is still running, together with the ad
     * it will load and show.
     */
    val adController: AdStateMachine<FullscreenNativeAd, FullscreenNativeShowRequest> = AdStateMachine(this, ad)

    /**
     * Codes sent to the state machine are 1 for load, 2 for show (with its params), and 3 for
     * destroy.
     */
    override fun reset() {
        adController.dispatch(3, null)
    }

    override fun load() {
        adController.dispatch(1, null)
    }

    override fun doShow(param: FullscreenAdManager.ShowActionParams<FullscreenNativeShowRequest>) {
        adController.dispatch(2, param)
    }

    override val idleState: FullscreenAdManager.IdleState get() = adController.idleState

    override val loadedState: FullscreenAdManager.LoadedState get() = adController.loadedState

    override val loadingState: FullscreenAdManager.LoadingState get() = adController.loadingState
}
