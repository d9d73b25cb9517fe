/*
 * Maps an integer selector to one of several small bodies behind a single Function1, so one class
 * can stand in for many lambdas. Each body first casts its argument, so a selector paired with the
 * wrong argument type fails at that cast. Selector 0 is the semantics block that
 * PlaybackControlContent remembers.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.g1_2
import kotlinx.serialization.KSerializer
import vj.a_2
import yj.t1_2

/**
 * Several single-argument lambda bodies in one class; [selector] picks the body that runs.
 */
public class DispatchLambda(public val selector: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            p1 as SemanticsPropertyReceiver
            // The description and the test tag get the same string, so the button is found by one
            // name either way.
            p1.contentDescription = "playback_control_button"
            p1.testTag = "playback_control_button"
            Unit
        }
        1 -> Unit
        2 -> {
            p1 as CharSequence
            p1.toString()
        }
        3 -> {
            p1 as CoroutineContext.Element
            if (p1 is g1_2) p1 else null
        }
        else -> {
            p1 as KClass<Any>
            run<KSerializer<*>?> {
                var serializer: KSerializer<Any>? = uj.j.c(p1)
                if (serializer == null) {
                    // The second lookup runs only when the first returns null and t1_2.c accepts
                    // the class; if both fail the result stays null and a_2.b is never called.
                    serializer = if (t1_2.c(p1)) uj.d(p1) else null
                }
                serializer?.let { a_2.b(it) }
            }
        }
    }
}
