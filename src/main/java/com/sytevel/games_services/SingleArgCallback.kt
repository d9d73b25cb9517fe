/*
 * Function1 that performs one of seven actions chosen by kind, casting target and argument to the
 * types that branch needs. Kind 0 passes a nullable string to a MethodChannel result's success,
 * kind 1 cancels a job, kind 2 collects strings, and the rest forward to static helpers.
 */
package com.sytevel.games_services

import com.inmobi.ads.InMobiNative
import com.inmobi.media.c6_2
import com.inmobi.media.gi_2
import com.ogury.ad.internal.d9_2
import kotlinx.coroutines.f2

/**
 * Single-argument callback whose behaviour is selected by [kind].
 */
class SingleArgCallback(
    val target: Any,
    val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                val jsonResultString = p1 as String?
                (target as io.flutter.plugin.common.MethodChannel.Result).success(jsonResultString)
            }

            // The job is cancelled with a null cause, so the cancellation carries no custom
            // exception.
            1 -> {
                (target as f2).cancel(null)
                Unit
            }

            // A null or non-String argument throws ClassCastException before anything is added.
            2 -> {
                (target as java.util.ArrayList<Any?>).add(p1 as String)
                Unit
            }

            3 -> {
                val s = p1 as d9_2
                com.ogury.ad.internal.x_2.c(target as com.ogury.ad.internal.x_2, s)
            }

            4 -> {
                val s = p1 as InMobiNative
                com.inmobi.media.Jc.b(target as com.inmobi.media.Jc, s)
            }

            5 -> {
                val s = p1 as c6_2
                com.inmobi.media.a2_2.a(target as com.inmobi.media.a2_2, s)
            }

            else -> {
                val s = p1 as gi_2
                com.inmobi.media.t7_2.a(target as com.inmobi.media.Ff, s)
            }
        }
    }
}
