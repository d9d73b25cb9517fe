/*
 * Defers a call that carries one object and one long value. Action 0 hands both to
 * PreloadMediaSource.d; any other action treats the object as an AudioSinkCallback and reports the
 * value to its listener as the audio position advancing.
 */
package androidx.media3.exoplayer.source.preload;

import audio.AudioSinkCallback;

import util.Platform;

public final class d implements Runnable {
    public final int b;
    public final long c;
    public final Object d;

    /**
     * The argument order is object, value, action, unlike the field order.
     */
    public d(Object obj, long value, int i) {
        this.b = i;
        this.d = obj;
        this.c = value;
    }

    @Override
    public final void run() {
        long value = this.c;
        Object obj = this.d;
        switch (this.b) {
            case 0:
                PreloadMediaSource.d((PreloadMediaSource) obj, value);
                return;
            default:
                AudioSinkCallback callback = (AudioSinkCallback) obj;
                callback.getClass();
                int sdkVersion = Platform.sdkVersion;
                // Any action other than 0 ends here, so the object must be an AudioSinkCallback
                // whose delegate chain reaches a listener.
                callback.delegate.outer.listener.onAudioPositionAdvancing(value);
                return;
        }
    }
}
