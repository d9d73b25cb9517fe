/*
 * Runs a fullscreen ad through four states (idle, loading, loaded, showing) on the state machine
 * it inherits. initialize() must run first: it registers the four state instances that subclasses
 * supply, puts the machine in idle and starts it. After that, isAvailable() doubles as a load
 * trigger when idle, and show() hands off to the subclass's doShow() only from the loaded state.
 * Load and display notifications are passed to the base class and also logged with the ad type and
 * unit id.
 */
package ads.fullscreen

import ad.strategy.AdEventLogger
import ads.event.BaseAdAdapter
import android.app.Activity
import android.content.Context
import guru.ads.fusion.core.FusionAd
import guru.ads.fusion.engine.AdType
import java.lang.ref.WeakReference
import tg.StateBase

/**
 * Q is the per-show request type, carried unchanged into doShow() through ShowActionParams.
 */
abstract class FullscreenAdManager<Q>(
    applicationContext: Context,
    parentIndex: Int,
    adType: AdType,
    strategyName: String,
) : BaseAdAdapter(applicationContext, parentIndex, adType, strategyName) {

    open class IdleState : AdState(
        name = "[IDLE]",
        stateId = AdState.StateId.IDLE
    )

    open class LoadingState : AdState(
        name = "[LOADING]",
        stateId = AdState.StateId.LOADING
    )

    open class LoadedState : AdState(
        name = "[LOADED]",
        stateId = AdState.StateId.LOADED
    )

    open class ShowingState : AdState(
        name = "[SHOWING]",
        stateId = AdState.StateId.SHOWING
    )

    open class AdState(
        @JvmField protected val name: String,
        val stateId: StateId,
    ) : StateBase() {

        /**
         * Two StateIds are equal when their names match, so a StateId built on the fly compares
         * equal to the companion constant with the same name.
         */
        class StateId(val name: String) {

            companion object {
                val IDLE = StateId("idle")
                val LOADING = StateId("loading")
                val LOADED = StateId("loaded")
                val SHOWING = StateId("showing")
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StateId) return false

                if (name != other.name) return false

                return true
            }

            override fun hashCode(): Int {
                return name.hashCode()
            }

            override fun toString(): String {
                return "Identifier(name=$name)"
            }
        }

        override fun getName(): String {
            return name
        }
    }

    /**
     * All four are read inside initialize(), so a subclass must have them ready before that call.
     */
    abstract val loadedState: LoadedState
    abstract val loadingState: LoadingState
    abstract val showingState: ShowingState
    abstract val idleState: IdleState

    protected abstract fun load()

    abstract fun reset()

    var isInitialized = false
        private set
    /**
     * Only the first call takes effect; a repeated call is logged and returns without registering
     * states again.
     */
    fun initialize() {
        if (isInitialized) {
            logMessage("duplicated initialize request")
            return
        }
        addState(idleState)
        addState(loadingState)
        addState(loadedState)
        addState(showingState)
        // The machine is put into idle before startEngine(), so the engine starts from idle.
        state = idleState
        startEngine()
        isInitialized = true
    }

    /**
     * Returns false before initialize(); otherwise the answer depends only on the current state.
     */
    fun isAvailable(): Boolean {
        if (!isInitialized) {
            return false
        }

        when (state) {
            idleState -> {
                // Calling isAvailable() in idle starts a load and reports true at once, though
                // show() still returns false until the machine reaches loaded.
                load()
                return true
            }

            loadingState, loadedState -> {
                return true
            }

            else -> {
                // The showing state, and any state other than the four registered ones, reports
                // unavailable.
                return false
            }
        }
    }

    data class ShowActionParams<Q>(
        val activityRef: WeakReference<Activity>,
        val request: Q?,
    )

    /**
     * Called only from show() while in the loaded state; the activity is held weakly so the params
     * do not keep it from being garbage-collected.
     */
    protected abstract fun doShow(params: ShowActionParams<Q>)

    fun show(
        activity: Activity,
        request: Q?
    ): Boolean {
        if (!isInitialized) {
            return false
        }

        when (state) {
            loadedState -> {
                doShow(
                    ShowActionParams(
                        WeakReference(activity),
                        request
                    )
                )
                // True means the request went to doShow(), not that the ad was actually displayed.
                return true
            }

            else -> {}
        }

        /**
         * False when uninitialized or in any state other than loaded, including loading.
         */
        return false
    }

    fun getStateId(): AdState.StateId {
        // For a state that is not an AdState, builds a StateId from its name, or "idle" when there
        // is no state at all; a state named "loaded" would therefore equal LOADED.
        return (state as? AdState)?.stateId ?: AdState.StateId(
            state?.getName() ?: "idle"
        )
    }

    /**
     * Final so subclasses cannot skip the impression log; the base notification runs before
     * logging.
     */
    final override fun notifyAdDisplayed(ad: FusionAd) {
        super.notifyAdDisplayed(ad)
        AdEventLogger.logImpression(adType, ad.adUnitId)
    }

    /**
     * Final for the same reason; the base notification runs first, then the load is logged.
     */
    final override fun notifyAdLoaded(ad: FusionAd) {
        super.notifyAdLoaded(ad)
        AdEventLogger.logLoaded(adType, ad.adUnitId)
    }
}
