/*
 * Publishes an orientation-change flag and a viewable origin to the hub's sdkEventFlow as a
 * ViewableChange event.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.ViewableOrigin

internal class SetOrientationPropertiesAction(
    private val hub: MraidCommunicationHubImpl,
    private val allowOrientationChange: Boolean,
    private val properties: ViewableOrigin,
) {
    /**
     * emit on a MutableStateFlow sets the value without suspending, so a slow collector sees only
     * the latest event.
     */
    suspend operator fun invoke() {
        hub.sdkEventFlow.emit(MraidEvent.ViewableChange(allowOrientationChange, properties))
    }
}
