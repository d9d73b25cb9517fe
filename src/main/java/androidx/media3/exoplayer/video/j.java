/*
 * Runnable whose constructor overload fixes its type code, which run uses to pick a target. The
 * EventDispatcher overload sets type 0, and run passes the dispatcher, the extra object and the
 * timestamp to EventDispatcher.j. The long, String and Context overload sets type 1, and run
 * passes the timestamp, the string and the context to ActivityLifecycleTracker.b.
 */
package androidx.media3.exoplayer.video;

import android.content.Context;

import com.facebook.appevents.internal.ActivityLifecycleTracker;

public final class j implements Runnable {

    public final int type;

    public final long timestampMs;
    public final Object payload;
    public final Object extra;

    public j(VideoRendererEventListener.EventDispatcher payload, Object extra, long timestampMs) {
        this.type = 0;
        this.payload = payload;
        this.extra = extra;
        this.timestampMs = timestampMs;
    }

    /**
     * The payload must be a String and the extra a Context, because the default branch of run
     * casts them to exactly those types.
     */
    public j(long timestampMs, String payload, Context extra) {
        this.type = 1;
        this.timestampMs = timestampMs;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                long timestampMs = this.timestampMs;
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) payload, extra, timestampMs);
                return;
            default:
                Context context = (Context) extra;
                ActivityLifecycleTracker.b(this.timestampMs, (String) payload, context);
                return;
        }
    }
}
