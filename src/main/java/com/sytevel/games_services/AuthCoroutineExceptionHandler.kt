package com.sytevel.games_services

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler that sends the current value of [resultRef] as JSON
 * to the auth event sink, completes the pending method call with null and clears it.
 */
class AuthCoroutineExceptionHandler(
    val auth: Auth,
    val resultRef: Ref.ObjectRef<Any?>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The exception itself is not forwarded. The sink receives the serialized resultRef value, or
     * an empty string when serialization yields null.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        auth.eventSink?.success(auth.jsonSerializer.toJson(resultRef.element) ?: "")

        // Any pending call is completed with null so its caller is not left waiting.
        auth.pendingResult?.result?.success(null)

        // Cleared after completing, so the same result is never answered twice.
        auth.pendingResult = null
    }
}
