/*
 * Composes the video area for a given modifier: invoke builds a NativeAdVideoContent from the
 * stored container, listener and visibility tracker plus the caller's modifier, wraps it as a
 * composable lambda and hands it to the watermark's wrapContent. All four collaborators are fixed
 * at construction, and VideoContainer constructs one with itself as the container. Change flags
 * decide whether the body may be skipped, and trace events bracket the work when tracing is on.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.NativeAdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewStateSource

/**
 * Content of the video container's compose view: the video content for the given modifier, wrapped by the watermark.
 */
public class NativeAdVideoContent2 : Function3<Modifier, Composer, Int, Unit> {
    public val watermark: AdCloseState
    public val container: VideoContainer
    public val listener: NativeAdModel.Video.Listener?
    public val visibilityTracker: WebViewStateSource

    public override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        if ((dirty and 6) == 0) {
            // When the caller gives no change information for the modifier, the composer's own
            // comparison sets 4 if it changed or 2 if not.
            dirty = dirty or if (composer.changed(modifier)) 4 else 2
        }
        // Example: with changed 0 and an unchanged modifier, dirty is 2, and 2 and 0x13 is 2, not
        // 18. Skipping therefore also needs bit 16 from the caller.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1867022133, dirty, -1,
                    "com.moloco.sdk.internal.publisher.nativead.ui.NativeAdVideoContainer.videoView.<anonymous> (NativeAdVideoContainer.kt:56)",
                )
            }
            val lambda = composableLambda(
                composer, 1035844210, true,
                NativeAdVideoContent(this.container, this.listener, modifier, this.visibilityTracker),
            )
            this.watermark.wrapContent(lambda, composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    public constructor(
        watermark: AdCloseState,
        container: VideoContainer,
        listener: NativeAdModel.Video.Listener?,
        visibilityTracker: WebViewStateSource,
    ) : super() {
        this.watermark = watermark
        this.container = container
        this.listener = listener
        this.visibilityTracker = visibilityTracker
    }
}
