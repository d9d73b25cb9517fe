/*
 * Hands the collector straight to this operator's k, suspending until it returns.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ChannelFlowOperator<Any?, Any?>.collectWithContextUndispatched(collector: FlowCollector<Any?>) {
    k(collector)
}
