/*
 * Runnable that stores a type code, an owner and a value, then on run casts both objects and hands
 * them to one of two static helpers: type 0 goes to VideoSinkImpl.a with a VideoSink.Listener, and
 * every other type goes to EventDispatcher.b with an Exception.
 */
package androidx.media3.exoplayer.video;

public final class d implements Runnable {
    public final int type;

    public final Object owner;
    public final Object value;

    public d(int type, Object owner, Object value) {
        this.type = type;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CompositingVideoSinkProvider.VideoSinkImpl.a((CompositingVideoSinkProvider.VideoSinkImpl) this.owner, (VideoSink.Listener) this.value);
                return;
            // Any type other than 0 lands here, so the owner must be an EventDispatcher and the
            // value an Exception, or the casts throw ClassCastException.
            default:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.owner, (Exception) this.value);
                return;
        }
    }
}
