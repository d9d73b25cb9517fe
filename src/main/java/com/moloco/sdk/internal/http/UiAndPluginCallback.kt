/*
 * Groups capture-free callbacks in one Function1, choosing the branch by caseId. Case 0 sets the
 * Ktor user agent for HttpClientSetupCallback. Cases 1 and 2 set Compose semantics labels. The
 * rest either convert their argument or forward it to an outside helper. Each branch casts arg to
 * the type it expects.
 */
package com.moloco.sdk.internal.http

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag

import com.google.android.gms.appset.AppSetIdInfo
import com.inmobi.media.B1
import com.inmobi.media.I2
import com.inmobi.media.Mh
import com.moloco.sdk.xenoss.sdkdevkit.android.core.d
import com.ogury.ad.internal.d9_2
import com.ogury.ad.internal.g4_2

import io.ktor.http.w_2

import io.ktor.client.plugins.UserAgentConfig

/**
 * Shared single-argument callback without captured values; [caseId] selects which behaviour runs.
 */
class UiAndPluginCallback(
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0 -> {
                val config = arg as UserAgentConfig
                // The agent comes from two chained value reads, cast first to d and then to
                // String. If either cast does not match, a ClassCastException is thrown when the
                // client is configured.
                val agent = (com.moloco.sdk.xenoss.sdkdevkit.android.core.c.a.value as d).a.value as String
                config.agent = agent
                Unit
            }
            1 -> {
                val receiver = arg as SemanticsPropertyReceiver
                // The same text is used for contentDescription and testTag, so accessibility
                // services and UI tests find the node by one label.
                receiver.contentDescription = "Watermark Overlay"
                receiver.testTag = "Watermark Overlay"
                Unit
            }
            2 -> {
                val receiver = arg as SemanticsPropertyReceiver
                receiver.contentDescription = "custom_countdown_timer_text"
                receiver.testTag = "custom_countdown_timer_text"
                Unit
            }
            3 -> {
                w_2.a(arg as Char)
            }
            4 -> {
                // The error is ignored.
                arg as Throwable
                Unit
            }
            5 -> {
                val sequence = arg as CharSequence
                // Any CharSequence, such as a StringBuilder, is returned as a String.
                sequence.toString()
            }
            6 -> {
                g4_2.a(arg as d9_2)
            }
            7 -> {
                B1.a(arg as AppSetIdInfo)
            }
            else -> {
                // This branch handles every caseId from 8 upward, as well as negative values.
                Mh.a(arg as I2)
            }
        }
    }
}
