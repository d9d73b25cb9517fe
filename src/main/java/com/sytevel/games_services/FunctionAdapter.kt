/*
 * A callable that chooses its action by kind and casts the target to a different type for each
 * one. The actions are: completing a Flutter result with null, checking a bid's expiry, returning
 * the target itself, finishing a request job after its engine job ends, and forwarding the input
 * to helper calls.
 */
package com.sytevel.games_services

import com.inmobi.media.W
import com.inmobi.media.jb
import com.inmobi.media.kb
import io.flutter.plugin.common.MethodChannel
import io.ktor.client.plugins.HttpRequestLifecycleKt
import kotlinx.coroutines.h2_2
import kotlinx.coroutines.r1_2

class FunctionAdapter(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val taskAsync = target as MethodChannel.Result
            taskAsync.success(null)
        }
        1 -> {
            val bid = p1 as guru.ads.fusion.engine.mab.base.d
            // A null expiry answer counts as expired: the handler runs and true is returned. Only
            // an explicit false returns false.
            if (bid.isExpired() != false) {
                (target as guru.ads.fusion.engine.mab.base.r_2).b.invoke(bid)
                true
            } else {
                false
            }
        }
        // Returns the target unchanged and ignores the input.
        2 -> target as io.ktor.utils.io.b_2?
        3 -> {
            val caughtError = p1 as Throwable?
            val logger = HttpRequestLifecycleKt.a
            val job = target as h2_2
            // A non-null throwable means the engine job failed. A null one means it finished, so
            // the request job is completed normally.
            if (caughtError != null) {
                logger.trace("Cancelling request because engine Job failed with error: $caughtError")
                r1_2.b("Engine failed", caughtError, job)
            } else {
                logger.trace("Cancelling request because engine Job completed")
                job.complete()
            }
            Unit
        }
        4 -> (target as io.ktor.http.cio.b_2).a_2(p1 as Int)
        5 -> com.ogury.ad.internal.x_2.b(
            target as com.ogury.ad.internal.x_2,
            p1 as com.ogury.ad.internal.l
        )

        else -> jb.a(target as kb, p1 as W)
    }
}
