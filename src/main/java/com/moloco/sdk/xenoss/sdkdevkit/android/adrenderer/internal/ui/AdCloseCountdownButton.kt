/*
 * Draws an ad close button that shows a countdown of seconds and then switches to a close icon
 * that can be clicked. The countdown state is saved across recreation, and LifecycleAwareCountdown
 * lowers it only while the host lifecycle is resumed. A snapshotFlow effect watches the same state
 * and calls onCountdownFinished once it reports finished. Each recomposition picks the countdown
 * part or the after-countdown part, and clicks are enabled only after the countdown has finished
 * and only if canCloseAfterCountdown is true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdRendererTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.TrackableButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.tradplus.ads.CountdownButtonDefaults
import com.tradplus.ads.CountdownButtonPart

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AdCloseCountdownButton(
    initialSecondsLeft: Int,
    onButtonRendered: (CustomUserEventBuilderService.UserInteraction.Button) -> Unit,
    onCountdownFinished: () -> Unit,
    onClose: () -> Unit,
    canCloseAfterCountdown: Boolean,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    size: DpSize = CountdownButtonDefaults.size(),
    fontSize: TextUnit = CountdownButtonDefaults.fontSize(),
    showCountdown: Boolean = true,
    afterCountdownButtonPart: CountdownButtonPart = adCloseAfterCountdownIcon(),
) {
    val lifecycleAwareCountdownState = rememberLifecycleAwareCountdownState(initialSecondsLeft)

    LifecycleAwareCountdown(lifecycleAwareCountdownState)

    // The collector below runs for the life of the effect, so it reads the latest callback through
    // this state rather than the lambda captured when it started.
    val currentOnCountdownFinished by rememberUpdatedState(onCountdownFinished)

    LaunchedEffect(lifecycleAwareCountdownState) {
        // snapshotFlow emits the current value first and then only changed values, so the callback
        // fires on the change to finished, and also at once if a restored state is already
        // finished.
        snapshotFlow { lifecycleAwareCountdownState.isCountdownFinished() }.collect { countdownFinished ->
            if (countdownFinished) {
                currentOnCountdownFinished()
            }
        }
    }

    TrackableButton(
        buttonType = CustomUserEventBuilderService.UserInteraction.Button.ButtonType.CLOSE,
        onButtonRendered = onButtonRendered,
    ) {
        // Shows the remaining seconds until the countdown ends, then the given button part.
        val afterCountdownButton =
            if (lifecycleAwareCountdownState.isCountdownFinished()) {
                afterCountdownButtonPart
            } else {
                // For example, with initialSecondsLeft = 6 this shows a Countdown part built from
                // 6 and then from each lowered value until the state reports finished.
                CountdownButtonPart.Countdown(lifecycleAwareCountdownState.secondsLeft(), showCountdown)
            }

        // With canCloseAfterCountdown false, the close icon still appears after the countdown but
        // stays disabled, so onClose is never called.
        CountdownButton(
            button = afterCountdownButton,
            enabled = canCloseAfterCountdown && lifecycleAwareCountdownState.isCountdownFinished(),
            onClick = onClose,
            modifier = it,
            color = color,
            size = size,
            fontSize = fontSize,
        )
    }
}

/**
 * Builds the default after-countdown part, an icon button with the content description "Close".
 */
@Composable
fun adCloseAfterCountdownIcon(
    painter: Painter = painterResource(R.drawable.close_button),
    iconSize: DpSize = CountdownButtonDefaults.size(),
    backgroundShape: Shape = CountdownButtonDefaults.backgroundShape(),
    backgroundColor: Color = CountdownButtonDefaults.backgroundColor(),
): CountdownButtonPart =
    CountdownButtonPart.IconButton(painter, "Close", iconSize, backgroundShape, backgroundColor)

@Composable
private fun AdCloseCountdownButtonPreview() {
    AdRendererTheme {
        AdCloseCountdownButton(
            initialSecondsLeft = 6,
            onButtonRendered = {},
            onCountdownFinished = {},
            onClose = {},
            canCloseAfterCountdown = true,
        )
    }
}

/**
 * initialSecondsLeft is a key, so a new value discards the saved progress and starts a fresh
 * state.
 */
@Composable
fun rememberLifecycleAwareCountdownState(initialSecondsLeft: Int): LifecycleAwareCountdownState =
    rememberSaveable(
        initialSecondsLeft,
        saver = LifecycleAwareCountdownState.saver(),
    ) { LifecycleAwareCountdownState(initialSecondsLeft) }

// Counts down one second at a time while the lifecycle is resumed and pauses the countdown otherwise.
@Composable
private fun LifecycleAwareCountdown(state: LifecycleAwareCountdownState) {
    // Jobs launched in this scope are cancelled when the composable leaves the composition.
    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // A new state or lifecycle disposes the old observer and job before a new one is registered.
    DisposableEffect(state, lifecycle) {
        var countdownJob: Job? = null

        fun startCountdownJob() {
            // This guard stops repeated ON_RESUME events from starting a second loop, which would
            // lower the count twice per second.
            if (!(countdownJob?.isActive ?: false)) {
                countdownJob =
                    scope.launch {
                        // A pause cancels the job during the delay, so the part of a second
                        // already waited is lost, and the next resume waits a full 1000 ms again.
                        while (!state.isCountdownFinished()) {
                            delay(1000L)
                            state.decrementSecondsLeft()
                        }
                    }
            }
        }

        val observer =
            LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> startCountdownJob()
                    Lifecycle.Event.ON_PAUSE -> countdownJob?.cancel()
                    else -> {}
                }
            }
        // When it is added, the observer receives events up to the current lifecycle state, so a
        // lifecycle that is already resumed starts the countdown right away.
        lifecycle.addObserver(observer)
        // The job is cancelled as well as unobserved, so a loop left running cannot keep lowering
        // a state that is no longer shown.
        onDispose {
            lifecycle.removeObserver(observer)
            countdownJob?.cancel()
        }
    }
}
