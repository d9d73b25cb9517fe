package ads.state

/**
 * Test hook of an engine: a message code registered as a relay action is sent into the engine's
 * state machine when the relay actions are dispatched, as if the ad had reported it.
 */
interface AdAction {
    fun registerRelayAction(what: Int)

    fun dispatchRelayActions(what: Int)
}
