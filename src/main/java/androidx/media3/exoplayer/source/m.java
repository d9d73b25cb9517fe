/*
 * Six load and media event callbacks with empty bodies: each call returns at once and ignores the
 * listener, window index, period id and load data, so routing an event through them has no effect.
 */
package androidx.media3.exoplayer.source;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class m {
    public static void a(MediaSourceEventListener eventListener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    public static void b(MediaSourceEventListener eventListener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void c(MediaSourceEventListener eventListener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The error and the cancel flag are dropped as well; a failed load is neither rethrown nor
     * logged here.
     */
    public static void d(MediaSourceEventListener eventListener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    public static void e(MediaSourceEventListener eventListener, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void f(MediaSourceEventListener eventListener, int i, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
