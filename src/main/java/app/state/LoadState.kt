/*
 * Load states with a fixed code per kind (idle 0, active 1, value 2, reference 3) and an active
 * flag.
 */
package app.state

abstract class LoadState<out T>(val code: Int, val isActive: Boolean) {
	object IdleState: LoadState<Nothing>(0, false)

	object ActiveState: LoadState<Nothing>(1, true)

	class ValueState<out T>(active: Boolean, val value: T): LoadState<T>(2, active)

	class ReferenceState<out T>(active: Boolean, val reference: String): LoadState<T>(3, active)
}
