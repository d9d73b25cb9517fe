package ads.fullscreen

import ads.fullscreen.FullscreenAdEngine.IdleState
import ads.fullscreen.FullscreenAdEngine.LoadedState
import ads.fullscreen.FullscreenAdEngine.LoadingState
import ads.fullscreen.FullscreenAdEngine.ShowActionParams
import ads.fullscreen.FullscreenAdEngine.ShowingState
import ads.interstitial.InterstitialAd2
import ads.interstitial.InterstitialShowParams
import android.content.Context

/**
 * The engine's state getters return the machine's own state objects, and each request becomes a
 * message code that the current state handles.
 */
class FullscreenAdSession(
    applicationContext: Context,
    index: Int,
    ad: InterstitialAd2
) : FullscreenAdManager(applicationContext, index, ad.config.name) {

    /**
     * Building the machine registers it as the ad's listener, so this ad's callbacks reach this
     * same machine.
     */
    val stateMachine : AdStateMachine<InterstitialAd2, InterstitialShowParams> = AdStateMachine(this, ad)

    override fun getIdleState():IdleState {
        return stateMachine.idleState
    }

    override fun getLoadingState(): LoadingState {
        return stateMachine.loadingState
    }

    override fun getLoadedState(): LoadedState {
        return stateMachine.loadedState
    }

    override fun getShowingState(): ShowingState {
        return stateMachine.showingState
    }

    // load request
    override fun load() {
        stateMachine.dispatch(1, null)
    }

    // destroy request
    override fun reset() {
        stateMachine.dispatch(3, null)
    }

    // show request
    override fun doShow(params: ShowActionParams) {
        stateMachine.dispatch(2, params)
    }

}
