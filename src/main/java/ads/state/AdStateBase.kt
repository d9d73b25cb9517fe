/*
 * Defines the state vocabulary for an ad adapter's state machine. It provides a named state type
 * that carries an identifier, one open base class for each lifecycle phase (idle, loading, active,
 * showing, hidden), and the commands and state getters that a concrete machine must supply.
 * Concrete machines extend the phase bases as their inner states and receive work through load,
 * show, hide and destroy.
 */
package ads.state

import android.content.Context
import ads.event.BaseAdAdapter
import ads.unit.MRecShowRequest
import guru.ads.fusion.engine.AdType
import tg.StateBase

abstract class AdStateBase(
    applicationContext: Context,
    index: Int,
    adType: AdType,
    name: String
) : BaseAdAdapter(
    applicationContext,
    index,
    adType,
    name
) {

    open class State(
        @JvmField val name: String,
        @JvmField val stateId: StateId
    ) : StateBase() {

        /**
         * Equality comes from the data class, so StateId("idle") equals IDLE. toString labels the
         * value as an Identifier rather than a StateId.
         */
        data class StateId(@JvmField val name: String) {
            override fun toString(): String {
                return "Identifier(name=$name)"
            }

            companion object {
                @JvmField
                val IDLE: StateId = StateId("idle")
                @JvmField
                val LOADING: StateId = StateId("loading")
                @JvmField
                val ACTIVE: StateId = StateId("active")
                @JvmField
                val SHOWING: StateId = StateId("showing")
                @JvmField
                val HIDDEN: StateId = StateId("hidden")
            }
        }

        /**
         * Returns the name given at construction, such as "[IDLE]", which is separate from the
         * identifier's own name.
         */
        override fun getName(): String {
            return name
        }
    }

    open class IdleStateBase(name: String, stateId: State.StateId) : State(
        name, stateId
    )

    open class LoadingStateBase(name: String, stateId: State.StateId) : State(
        name, stateId
    )

    open class ActiveStateBase(name: String, stateId: State.StateId) : State(
        name, stateId
    )

    open class ShowingStateBase(name: String, stateId: State.StateId) : State(
        name, stateId
    )

    open class HiddenStateBase(name: String, stateId: State.StateId) : State(
        name, stateId
    )

    /**
     * These getters return MrecStateMachine's inner state classes, so any subclass has to use that
     * machine's states.
     */
    abstract fun getIdleState(): MrecStateMachine.IdleState
    abstract fun getLoadingState(): MrecStateMachine.LoadingState
    abstract fun getActiveState(): MrecStateMachine.ActiveState
    abstract fun getShowingState(): MrecStateMachine.ShowingState
    abstract fun getHiddenState(): MrecStateMachine.HiddenState

    abstract fun load()
    abstract fun destroy()
    abstract fun show(request: MRecShowRequest?)
    abstract fun hide()

    /**
     * Starts false for every new adapter.
     */
    @JvmField
    var isInitialized: Boolean = false

}
