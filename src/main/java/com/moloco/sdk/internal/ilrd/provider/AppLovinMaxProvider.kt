/*
 * Connects to AppLovin's communicator and subscribes a MaxRevenueListener, which is handed this
 * provider, under a fixed topic. Readiness is exposed through a state flow and MAX events through
 * a shared flow. start() runs the subscription and moves the state from Idle to Ready, or to Error
 * carrying the exception's text.
 */
package com.moloco.sdk.internal.ilrd.provider

import android.content.Context
import com.applovin.communicator.AppLovinCommunicator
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

internal class AppLovinMaxProvider(
    private val context: Context,
    val scope: CoroutineScope
) : AdRevenueProvider {
    override val type: AdNetworkType = AdNetworkType.MAX
    /**
     * Lazy so the read-only views are built on first access, because stateFlow and eventFlow are
     * declared further down and are still null while these initializers run.
     */
    private val stateHolder = lazy { stateFlow.asStateFlow() }
    private val eventsHolder = lazy { eventFlow.asSharedFlow() }
    override val state: StateFlow<ProviderState> by stateHolder
    override val events: SharedFlow<AdRevenueProvider.Event.MaxEvent> by eventsHolder

    val stateFlow = MutableStateFlow<ProviderState>(ProviderState.Idle)
    val eventFlow = MutableSharedFlow<AdRevenueProvider.Event.MaxEvent>()

    /**
     * Synchronized so concurrent starts can't interleave subscribing with the state writes; the
     * same Result is returned after the state is set.
     */
    @Synchronized
    override fun start(): Result<Unit> {
        val result = subscribeToMax()

        result.exceptionOrNull()?.run {
            stateFlow.value = ProviderState.Error(this.toString())
        }

        if (result.isSuccess) {
            stateFlow.value = ProviderState.Ready
        }

        return result
    }

    private fun subscribeToMax(): Result<Unit> {
        // If both getInstance calls throw, this gives a failed Result instead of throwing out of
        // start().
        return runCatching {
            // Fall back to the context-based instance when the default one is unavailable
            runCatching { AppLovinCommunicator.getInstance() }
                .getOrElse { AppLovinCommunicator.getInstance(context) }
        }.map { communicator ->
            communicator.subscribe(
                MaxRevenueListener(this),
                MESSAGE_TOPIC
            )
        }
    }

    private companion object {
        /**
         * Topic passed to subscribe together with the listener.
         */
        private const val MESSAGE_TOPIC = "max_revenue_events"
    }
}
