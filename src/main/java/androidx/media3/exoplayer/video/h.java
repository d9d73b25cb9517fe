/*
 * Runnable that carries the arguments of a decoder-initialized event (name, initialization
 * timestamp and duration) and delivers them when run. Type 0 passes them to EventDispatcher.a with
 * the owner as dispatcher. Any other type treats the owner as a VideoEventRelay and calls
 * onVideoDecoderInitialized directly on the listener reached through
 * relay.componentListener.outer.videoListener.
 */
package androidx.media3.exoplayer.video;

import mediacore.SystemInfo;

import playback.VideoEventRelay;

public final class h implements Runnable {
    public final int type;
    public final Object owner;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;


    /**
     * Parameter order differs from field order, with the type code last, so callers must pass it
     * in that final position.
     */
    public h(Object owner, String decoderName, long initializedTimestampMs, long initializationDurationMs, int type) {
        this.type = type;
        this.owner = owner;
        this.decoderName = decoderName;
        this.initializedTimestampMs = initializedTimestampMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {

        Object object = this.owner;
        switch (this.type) {
            case 0:
                VideoRendererEventListener.EventDispatcher.a((VideoRendererEventListener.EventDispatcher) object, this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
                return;
            default:
                VideoEventRelay relay = (VideoEventRelay) object;
                // Calling getClass forces a NullPointerException here if the owner is null, before
                // the longer field chain below is walked.
                relay.getClass();
                int sdkLevel = SystemInfo.sdkLevel;
                // The event goes to the listener held three references deep, so every link in that
                // chain must be non-null when run executes.
                VideoRendererEventListener videoRendererEventListener = relay.componentListener.outer.videoListener;
                String name = this.decoderName;
                videoRendererEventListener.onVideoDecoderInitialized(name, this.initializedTimestampMs, this.initializationDurationMs);
                return;
        }
    }
}
