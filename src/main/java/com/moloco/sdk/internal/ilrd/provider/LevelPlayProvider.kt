/*
 * Registers an ImpressionDataCallback with IronSource and reports whether that worked through a
 * state flow. Impressions reach collectors through a shared flow of ImpressionEvent. start() moves
 * the state from Idle to Ready, or to Error holding the exception text, and returns the same
 * Result.
 */
package com.moloco.sdk.internal.ilrd.provider

import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.moloco.sdk.internal.ilrd.AdRevenueProvider
import com.moloco.sdk.internal.ilrd.ProviderState
import com.moloco.sdk.internal.ilrd.model.AdNetworkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class LevelPlayProvider(
    private val context: Context,
    val scope: CoroutineScope,
) : AdRevenueProvider {
    override val type: AdNetworkType = AdNetworkType.MELVELIX
    /**
     * Lazy because stateFlow and eventFlow are declared later and would still be null if read
     * during construction.
     */
    private val stateHolder = lazy { stateFlow.asStateFlow() }
    private val eventsHolder = lazy { eventFlow.asSharedFlow() }
    override val state: StateFlow<ProviderState> by stateHolder
    override val events: SharedFlow<AdRevenueProvider.Event.ImpressionEvent> by eventsHolder

    val stateFlow = MutableStateFlow<ProviderState>(ProviderState.Idle)
    /**
     * Public so ImpressionDataCallback can emit into it; with default settings it keeps no replay
     * or buffer.
     */
    val eventFlow = MutableSharedFlow<AdRevenueProvider.Event.ImpressionEvent>()

    /**
     * Synchronized so concurrent starts can't interleave registration with the state writes.
     */
    @Synchronized
    override fun start(): Result<Unit> {
        val result = runCatching {
            IronSource.addImpressionDataListener(ImpressionDataCallback(this))
        }

        result.exceptionOrNull()?.run {
            stateFlow.value = ProviderState.Error(this.toString())
        }

        if (result.isSuccess) {
            stateFlow.value = ProviderState.Ready
        }

        return result
    }
}
