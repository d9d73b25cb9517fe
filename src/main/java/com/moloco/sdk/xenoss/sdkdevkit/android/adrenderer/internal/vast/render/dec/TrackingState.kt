/*
 * Bundles the per-instance data that DECControllerImpl reads and clears. Each nullable URL list
 * stays set until its URLs are dispatched, after which the controller sets it to null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracking
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackingDispatcher
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService

/**
 * Holds mutable tracking state and button tracker for a DEC instance.
 */
internal class TrackingState(
    val customUserEventBuilderService: UserEventBuilderService,
    var clickTrackingUrls: MutableList<String>?,
    var displayTrackingUrls: MutableList<String>?,
    var skipTrackingUrls: MutableList<String>?,
) {
    /**
     * A new tracker is built per instance, so buttons recorded for one ad are not mixed into
     * another ad's click tracking.
     */
    val buttonTracker: ButtonTracking = ButtonTracker()
    val vastTracker: VastTrackingDispatcher = VastTrackerFactory.create()
}
