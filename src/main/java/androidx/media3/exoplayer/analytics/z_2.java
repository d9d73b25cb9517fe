/*
 * Listener event holding a target, an int and a long, dispatched on kind. Kind 0 goes to the
 * androidx DefaultAnalyticsCollector.w. Kind 1 goes to bz.R with an ld listener. Every other value
 * goes to L in the second media3 package's collector.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

public final class z_2 implements ListenerSet.Event, wr0.a_2, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int b;
    public final Object e;
    public final int c;
    public final long d;

    /**
     * Argument order differs from field order: the third int is the selector b, and the second is
     * the value c that is forwarded.
     */
    public z_2(Object target, int value, int kind, long time) {
        this.b = kind;
        this.e = target;
        this.c = value;
        this.d = time;
    }

    @Override
    public final void invoke(Object listener) {
        // Each branch casts both the target in e and the listener to its own types, so a kind must
        // match the listener set it is dispatched to.
        int kind = this.b;
        if (kind == 0) {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) this.e, this.c, this.d, analyticsListener);
        } else if (kind != 1) {
            io.bidmachine.media3.exoplayer.analytics.AnalyticsListener bidMachineListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.L((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.e, this.c, this.d, bidMachineListener);
        } else {
            ld ldListener = (ld) listener;
            bz.R((ld.a_2) this.e, this.c, this.d, ldListener);
        }
    }
}
