package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * Playback button at the bottom centre of the box, crossfading whenever the boolean state changes.
 */
@Suppress("UNCHECKED_CAST")
public val PlaybackControlContent: @Composable BoxScope.(Boolean, () -> Unit) -> Unit = { b_2, function0 ->
    val modifier = Modifier
        .align(Alignment.BottomCenter)
        .padding(4.dp)
    val lambdaImpl = remember("playback_control_button") { DispatchLambda(0) }
    Crossfade(
        b_2,
        modifier.semantics(
            properties = lambdaImpl as SemanticsPropertyReceiver.() -> Unit,
        ),
        content = composableLambda(
            currentComposer, 1776469658, true,
            PlaybackButtonContent(function0),
        ) as @Composable (Boolean) -> Unit,
    )
}
