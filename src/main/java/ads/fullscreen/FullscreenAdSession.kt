/*
 * Adapts an interstitial ad to the engine base class by building an AdStateMachine around itself
 * and the ad. The engine's four state getters return the machine's own state objects. Load, reset
 * and doShow only post codes 1, 3 and 2, so each request is handled by whichever state is current.
 */
package ads.fullscreen

import ads.fullscreen.FullscreenAdManager.IdleState
import ads.fullscreen.FullscreenAdManager.LoadedState
import ads.fullscreen.FullscreenAdManager.LoadingState
import ads.fullscreen.FullscreenAdManager.ShowActionParams
import ads.fullscreen.FullscreenAdManager.ShowingState
import ads.interstitial.InterstitialShowParams
import android.content.Context

class FullscreenAdSession(
    applicationContext: Context,
    index: Int,
    ad: ads.interstitial.InterstitialAd2
) : InterstitialAd2(applicationContext, index, ad.adPlatform.name) {

    /**
     * Building the machine registers its listener on the ad, so SDK callbacks reach this session's
     * queue from construction onward.
     */
    val stateMachine : AdStateMachine<ads.interstitial.InterstitialAd2, InterstitialShowParams> = AdStateMachine(this, ad)

    override val idleState: IdleState
        get() = stateMachine.idleState

    override val loadingState: LoadingState
        get() = stateMachine.loadingState

    override val loadedState: LoadedState
        get() = stateMachine.loadedState

    override val showingState: ShowingState
        get() = stateMachine.showingState

    // load request
    override fun load() {
        stateMachine.dispatch(1, null)
    }

    // destroy request
    override fun reset() {
        // Destroy is accepted in every state, either by the state itself or by handleCommon, and
        // always ends in idle.
        stateMachine.dispatch(3, null)
    }

    // show request
    override fun doShow(params: ShowActionParams<InterstitialShowParams>) {
        // Only the loaded state acts on a show; every other state reports a ShowRequestError.
        stateMachine.dispatch(2, params)
    }

}
