/*
 * Hosts the native video ad in a FrameLayout whose only child is a ComposeView built in init. That
 * view shows VideoViewContent around a NativeAdVideoContent2, which receives this container, the
 * watermark, the listener and the visibility tracker. Window attach, detach and focus changes
 * drive viewLifecycleOwner: it resumes on attach or focus gain, pauses on focus loss and stops on
 * detach. Touches are reported to DetectTouchUtils before normal dispatch, and measuring is left
 * to FrameLayout.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ViewLifecycleOwner
import com.moloco.sdk.internal.publisher.nativead.NativeAdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdCloseState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewStateSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdController
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

public class VideoContainer(
    context: Context,
    public val vastAdController: VastAdController,
    viewVisibilityTracker: WebViewStateSource,
    public val viewLifecycleOwner: ViewLifecycleOwner,
    watermark: AdCloseState,
    listener: NativeAdModel.Video.Listener?,
) : FrameLayout(context) {
    @VisibleForTesting
    public var videoView: ComposeView? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        MolocoLogger.info("VideoContainer", "onAttachedToWindow")
        // Runs after super, so the owner resumes with the view already attached; a later focus
        // gain can resume it again.
        this.viewLifecycleOwner.resume(this)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MolocoLogger.info("VideoContainer", "onDetachedFromWindow")
        // Runs after super, so the view has already left the window when the owner stops.
        this.viewLifecycleOwner.stop(this)
    }

    public override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        val c = this.viewLifecycleOwner
        if (hasWindowFocus) {
            c.resume(this)
        } else {
            c.pause(this)
        }
    }

    public override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The touch is reported before super, so it is recorded even when no child consumes it.
        DetectTouchUtils.viewOnTouch("com.moloco", this, ev)
        return super.dispatchTouchEvent(ev)
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Never true: measuring always goes to FrameLayout.
        if (1 == 0) {
            setMeasuredDimension(0, 0)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    init {
        // The video lambda is built first because VideoViewContent takes it as input; passing this
        // makes the container the host the video content is given.
        val lambda = composableLambdaInstance(
            1867022133, true,
            NativeAdVideoContent2(watermark, this, listener, viewVisibilityTracker),
        )
        val view = ComposeView(context)
        @Suppress("UNCHECKED_CAST")
        view.setContent(composableLambdaInstance(
            1870157091, true,
            VideoViewContent(lambda),
        ) as @Composable () -> Unit)
        // -1 for both sizes is MATCH_PARENT, so the compose view fills the container.
        this.addView(view, ViewGroup.LayoutParams(-1, -1))
        // Exposed for tests; it is set once here and never cleared in this class.
        this.videoView = view
    }
}
