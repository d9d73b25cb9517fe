/*
 * Tells the page whether the ad is viewable by calling mraidbridge.setIsViewable with the Boolean
 * interpolated as true or false.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

internal class VisualMetricsViewableAction(
    private val hub: MraidCommunicationHubImpl,
) {
    suspend operator fun invoke(state: Boolean) {
        hub.mraidBridge.runJs("mraidbridge.setIsViewable($state)")
    }
}
