/*
 * Defines the shared contract for a banner ad adapter that runs as a state machine. Subclasses
 * supply one state object for each phase (idle, loading, active, showing, hidden) and implement
 * the load, show, hide and destroy commands. Each state is a NamedState that carries a display
 * name and a StateId. StateId is a data class, so two identifiers with the same name compare
 * equal. The five StateId constants are the fixed identifiers the concrete states pass in, and the
 * internal constructors limit state subclasses to this module.
 */
package ads.banner

import android.content.Context
import app.banner.BannerShowRequest
import tg.StateBase
import ads.event.AdController
import ads.event.AwareRegistry
import ads.event.BaseAdAdapter
import guru.ads.fusion.engine.AdType

abstract class BannerAdBase(
    val awareRegistry: AwareRegistry,
    context: Context,
    index: Int,
    strategyName: String
) : BaseAdAdapter(context, index, AdType.Banner, strategyName), AdController {

    /**
     * Starts false, and nothing in this class changes it.
     */
    var isInitialized = false

    abstract fun getIdleState(): IdleStateBase
    abstract fun getLoadingState(): LoadingStateBase
    abstract fun getActiveState(): ActiveStateBase
    abstract fun getShowingState(): ShowingStateBase
    abstract fun getHiddenState(): HiddenStateBase
    abstract fun load()
    abstract fun show(showRequest: BannerShowRequest?)
    abstract fun hide()
    abstract fun destroy()

    /**
     * The name given here is what getName returns, while stateId stays separate so a state can be
     * matched by identifier whatever its display name.
     */
    open class NamedState(private val name: String, val stateId: StateId) : StateBase() {
        override fun getName() = name

        data class StateId(val name: String) {
            /**
             * Prints as Identifier(name=...) in place of the data class default, which would begin
             * with StateId.
             */
            override fun toString() = "Identifier(name=$name)"

            companion object {
                val IDLE = StateId("idle")
                val LOADING = StateId("loading")
                val ACTIVE = StateId("active")
                val SHOWING = StateId("showing")
                val HIDDEN = StateId("hidden")
            }
        }
    }

    open class IdleStateBase internal constructor(name: String, stateId: NamedState.StateId) : NamedState(
        name, stateId
    )

    /**
     * Ad state waiting for result of load
     */
    open class LoadingStateBase internal constructor(name: String, stateId: NamedState.StateId) : NamedState(
        name, stateId
    )

    /**
     * Ad is ready to show
     */
    open class ActiveStateBase internal constructor(name: String, stateId: NamedState.StateId) : NamedState(
        name, stateId
    )

    /**
     * Ad is showing
     */
    open class ShowingStateBase internal constructor(name: String, stateId: NamedState.StateId) : NamedState(
        name, stateId
    )

    /**
     * Ad is hidden but created and ready to show again
     */
    open class HiddenStateBase internal constructor(name: String, stateId: NamedState.StateId) : NamedState(
        name, stateId
    )
}
