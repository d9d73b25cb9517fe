/*
 * Forwards each VisualMetrics.Metrics update to the page by passing its metrics to the hub's
 * MraidBridge, once for each metricsState emission.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.VisualMetrics

internal class VisualMetricsStateAction(
    private val hub: MraidCommunicationHubImpl,
) {
    suspend operator fun invoke(state: VisualMetrics.Metrics) {
        hub.mraidBridge.setVisualMetrics(state.metrics)
    }
}
