/*
 * Context marker showing that the coroutine holds its key's mutex.
 */
package com.moloco.sdk.internal.utils

import kotlin.coroutines.CoroutineContext

internal class ReentrantMutexContextElement(override val key: ReentrantMutexContextKey) :
    CoroutineContext.Element
