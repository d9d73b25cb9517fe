package app.coroutine

import kotlin.coroutines.Continuation

// Accepts a suspended frame and does nothing with it.
fun checkFrame(frame: Continuation<*>) {

}
