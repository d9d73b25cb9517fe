/*
 * Suspending contract: execute a request for an ad unit, returning a Result.
 */
package com.moloco.sdk.acm.http

interface g_2 {
    public suspend fun execute(request: f, adUnit: a_2): Result<Any?>
}
