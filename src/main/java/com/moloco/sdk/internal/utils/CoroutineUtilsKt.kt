/*
 * Lets a coroutine re-enter a Mutex it already holds: the first call locks and adds a context
 * element keyed to the mutex, and nested calls that find that element run block without locking
 * again.
 */
package com.moloco.sdk.internal.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

internal suspend fun <T> Mutex.withReentrantLock(block: suspend () -> T): T {
    val key = ReentrantMutexContextKey(this)
    return if (coroutineContext[key] != null) {
        block()
    } else {
        withContext(ReentrantMutexContextElement(key)) {
            withLock(null) { block() }
        }
    }
}
