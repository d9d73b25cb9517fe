/*
 * Supplier whose get chooses by kind: 0 returns DefaultPlaybackSessionManager.a(), and any other
 * value a fresh exoplayer2 j on every call.
 */
package androidx.media3.exoplayer.analytics;

public final class s0 implements com.google.common.base.s_2 {
    public final int b;

    public s0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object get() {
        switch (this.b) {
            case 0:
                return DefaultPlaybackSessionManager.a();
            default:
                return new com.google.android.exoplayer2.j();
        }
    }
}
