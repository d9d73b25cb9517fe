/*
 * Connects a DEC ad to tracking, link handling and event flows. The DecController callbacks either
 * pass through to the renderer and companion controller or dispatch tracking URLs and emit
 * DecEvent values. TrackingState holds the pending click and display URL lists. Each list is sent
 * at most once and then set to null. The renderer and companion controller share one main-thread
 * coroutine scope, and destroy cancels it. renderEvents comes from the companion controller, while
 * events carries this class's own DisplayStarted and ClickThrough values.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.TrackingEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.VastDecConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventBuilderService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class DECControllerImpl(
    val dec: VastDecConfig,
    decConfigParams: VastRenderParams?,
    outstreamPlaybackMode: Int,
    context: Context,
    customUserEventBuilderService: UserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val linkHandler: InlineInstallHandler,
) : DecController {
    /**
     * Runs on Dispatchers.Main. It is shared with the companion controller and renderer, and
     * destroy cancels it, so emissions launched after that never run.
     */
    private val bgScope = CoroutineScope(Dispatchers.Main)

    val companionController: CompanionController =
        CompanionController(
            playbackMode = outstreamPlaybackMode,
            scope = bgScope,
        )

    override val renderEvents get() = companionController.renderEvents

    /**
     * The lists are fresh copies of the config collections, so nulling a field after dispatch
     * changes only this instance's state.
     */
    private val trackingState =
        TrackingState(
            customUserEventBuilderService = customUserEventBuilderService,
            clickTrackingUrls = dec.clickThroughCollection.toMutableList(),
            displayTrackingUrls = dec.displayCollection.toMutableList(),
            skipTrackingUrls = dec.skipEventCollection.toMutableList(),
        )

    /**
     * It is created with no replay and no buffer, so a value emitted while nothing collects is
     * dropped, not queued.
     */
    private val _events: MutableSharedFlow<DecEvent> = MutableSharedFlow()
    val events: SharedFlow<DecEvent> = _events

    val vastUrl = dec.vastUrl
    val trackingEvents: TrackingEvents =
        TrackingEvents(
            impressionList = dec.impressionCollection,
            errorList = dec.errorCollection,
            startTrackingUrls = dec.startCollection,
            finishTrackingUrls = dec.completionCollection,
        )

    /**
     * When decConfigParams is null, the renderer gets null for every value taken from it.
     */
    private val renderer: VastRenderer =
        VastRenderer(
            vastAdModel = decConfigParams?.vastAdModel,
            vastSkipAfterSec = decConfigParams?.vastSkipAfterSec,
            decPlaybackMode = decConfigParams?.decPlaybackMode,
            decCustomData = decConfigParams?.decCustomData,
            scope = bgScope,
            context = context,
            customUserEventBuilderService = customUserEventBuilderService,
            externalLinkHandler = externalLinkHandler,
            loadBitmap = null,
            inlineInstall = null,
        )

    /**
     * Recorded buttons are read later by onClick through buttonTracker.trackingList() and sent
     * along with the click tracking.
     */
    override fun onButtonEvent(button: UserEventBuilderService.Events.AdEvent) {
        trackingState.buttonTracker.onButtonEvent(button)
    }

    override fun onButtonType(buttonType: UserEventBuilderService.Events.AdEvent.ButtonType) {
        trackingState.buttonTracker.onButtonType(buttonType)
    }

    override fun onDisplayStarted() {
        with(trackingState) {
            // The list is null after the first call, so display URLs go out once even if this
            // fires again, while DisplayStarted is emitted on every call.
            displayTrackingUrls?.let { urls ->
                vastTracker.dispatch(urls)
                displayTrackingUrls = null
            }
        }

        bgScope.launch {
            _events.emit(DecEvent.DisplayStarted)
        }
    }

    override fun onClick(position: UserEventBuilderService.Events.ClickPosition) {
        // With no click link the method returns at once: no click tracking, no link handling and
        // no ClickThrough event.
        val vastLink = dec.vastVideoClickLink ?: return
        with(trackingState) {
            // Click tracking goes out only on the first click; later clicks still hand the link to
            // linkHandler and emit ClickThrough.
            clickTrackingUrls?.let { urls ->
                val buttonTrackingList = buttonTracker.trackingList()
                vastTracker.dispatchClick(
                    tracking = urls,
                    buttonTrackingList = buttonTrackingList,
                    clickPosition = position,
                    userEventBuilder = customUserEventBuilderService,
                )
                clickTrackingUrls = null
            }

            linkHandler.handleLink(vastLink)
        }

        bgScope.launch {
            _events.emit(DecEvent.ClickThrough)
        }
    }

    override fun onResume() {
        renderer.onResume()
    }

    override fun onPause() {
        renderer.onPause()
    }

    override fun destroy() {
        // The scope is cancelled before the renderer is torn down, which stops any event emissions
        // still pending in it.
        bgScope.cancel()
        renderer.destroy()
    }

    override fun reset() {
        // Only the companion controller is reset; tracking URLs already sent stay consumed.
        companionController.reset()
    }
}
