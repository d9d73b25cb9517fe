/*
 * Listener event holding a target, an int and a flag, dispatched on kind. Kinds 0 and 1 send the
 * event time in c to DefaultAnalyticsCollector.E and N. Every other kind treats c as an ld.a_2 and
 * calls bz.c0 with an ld listener.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

public final class s_2 implements ListenerSet.Event, wr0.a_2 {
    public final int b;
    public final Object c;
    public final boolean d;
    public final int e;

    /**
     * Argument order differs from field order: the first int becomes e, the value forwarded, and
     * the third becomes the selector b.
     */
    public s_2(int value, boolean flag, int kind, Object target) {
        this.b = kind;
        this.c = target;
        this.d = flag;
        this.e = value;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.b;
        if (kind != 0) {
            if (kind != 1) {
                ld ldListener = (ld) listener;
                bz.c0((ld.a_2) this.c, this.e, this.d, ldListener);
                return;
            }
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.c, this.e, this.d, analyticsListener);
            return;
        }
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) this.c, this.e, this.d, analyticsListener);
    }
}
