/*
 * Sets up MRAID communication for an interstitial creative in a WebView. initializeMraid sends the
 * support flags, the state, the placement type and the current visual metrics to the page through
 * MraidBridge. It then collects the VisualMetrics flows on a main-thread scope. Viewability
 * changes go through VisualMetricsViewableAction and metrics updates through
 * VisualMetricsStateAction, and both call back into this hub's mraidBridge. sdkEventFlow is a
 * state flow that actions such as SetOrientationPropertiesAction emit into, and viewableState
 * exposes that same flow. Each call to initializeMraid launches a new pair of collectors.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.PlacementType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ViewableOrigin
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.VisualMetrics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.WebViewRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.ClickthroughEventHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.json.JSONObject

internal class MraidCommunicationHubImpl(
    private val context: Context,
    private val webView: WebViewRenderer,
    private val clickthroughEventHandler: ClickthroughEventHandler,
) : MraidCommunicationHub {
    /**
     * The collectors launched in initializeMraid run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    internal val mraidBridge = MraidBridge(webView)
    private val bridgeCallbacks = BridgeCallbacks(context, this)

    private var state: MraidState = MraidState.Default

    private val visualMetrics = VisualMetrics(
        webView,
        context,
        scope,
    )

    /**
     * Starts as viewable with no origin, so a collector gets this value before any action emits.
     */
    internal val sdkEventFlow = MutableStateFlow<MraidEvent>(
        MraidEvent.ViewableChange(
            true,
            ViewableOrigin.None,
        ),
    )
    val viewableState = sdkEventFlow

    fun initializeMraid() {
        state = MraidState.Default

        mraidBridge.runJs("mraidbridge.setSupports(false,false,false,false,true)")

        with(state) {
            // JSONObject.quote turns the state into an escaped JavaScript string literal.
            mraidBridge.runJs("mraidbridge.setState(${JSONObject.quote(this.jsValue())})")
        }

        with(PlacementType.Interstitial) {
            mraidBridge.runJs("mraidbridge.setPlacementType(${JSONObject.quote(this.jsValue())})")
        }

        visualMetrics.metricsState.value.let { mraidBridge.setVisualMetrics(it.metrics) }

        // Forward viewability and metrics changes to the MRAID bridge
        val viewableAction = VisualMetricsViewableAction(this)
        visualMetrics.viewableChanges
            .onEach { viewableAction(it) }
            .launchIn(scope)

        val stateAction = VisualMetricsStateAction(this)
        visualMetrics.metricsState
            .onEach { stateAction(it) }
            .launchIn(scope)
    }
}
