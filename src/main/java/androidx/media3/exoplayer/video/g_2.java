/*
 * Static methods, one per video renderer listener callback, each taking the listener plus that
 * callback's arguments. Every body is empty, so calling any of them leaves the listener untouched
 * and returns at once. Callers can route an event through these without checking which callbacks a
 * listener really handles.
 */
package androidx.media3.exoplayer.video;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

/** No-op default handlers for the video renderer listener callbacks. */
public final class g_2 {

    /**
     * Neither the output object nor the render time is read, so null or zero values are accepted.
     */
    public static void notifyRenderedFirstFrame(VideoRendererEventListener listener, Object output, long renderTimeMs) {
    }

    public static void notifyDroppedFrames(VideoRendererEventListener listener, int droppedFrameCount, long elapsedMs) {
    }

    /**
     * Both timestamps are ignored, so negative or zero durations pass through without any check.
     */
    public static void notifyDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void notifyDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
    }

    public static void notifyVideoCodecError(VideoRendererEventListener listener, Exception error) {
    }

    public static void notifyVideoFrameProcessingOffset(VideoRendererEventListener listener, long processingOffset, int droppedFrames) {
    }

    /**
     * The evaluation is nullable, and since nothing reads it, a null value is fine here.
     */
    public static void notifyInputFormatChanged(VideoRendererEventListener listener, Format format, @Nullable DecoderReuseEvaluation evaluation) {
    }

    public static void notifyDecoderReleased(VideoRendererEventListener listener, String name) {
    }

    public static void notifyEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
    }

    public static void notifyVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) {
    }
}
