package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class VisibilityStateCollector(
    private val visibleState: MutableState<Boolean>,
    private val canCloseFlow: MutableStateFlow<Boolean>,
) {
    /**
     * Observes [visibleState] through a snapshot flow and forwards updates into [canCloseFlow].
     *
     * Every new value from [visibleState] is written into [canCloseFlow].
     */
    suspend fun collect() {
        // Emits the current value first, then each change seen in a snapshot; equal consecutive
        // values are not emitted again.
        val visibility = snapshotFlow { visibleState.value }
        // A snapshot flow never completes, so this suspends until the calling coroutine is
        // cancelled.
        visibility.collect(VisibilityCollector(canCloseFlow))
    }

    /**
     * Terminal collector for the snapshot flow; pushes each emitted value into [canCloseFlow].
     */
    private class VisibilityCollector(
        private val canCloseFlow: MutableStateFlow<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            canCloseFlow.value = value
        }
    }
}
