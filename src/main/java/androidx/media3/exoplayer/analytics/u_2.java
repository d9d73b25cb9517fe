/*
 * Listener event carrying an event time and a long. Kind 0 sends them to
 * DefaultAnalyticsCollector.g0 and every other kind to Z.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class u_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;
    public final long d;

    public u_2(AnalyticsListener.EventTime eventTime, int kind, long value) {
        this.b = kind;
        this.c = eventTime;
        this.d = value;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.b;
        // The listener is cast before branching, so both kinds require an androidx
        // AnalyticsListener.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        if (kind != 0) {
            DefaultAnalyticsCollector.Z(this.c, this.d, analyticsListener);
        } else {
            DefaultAnalyticsCollector.g0(this.c, this.d, analyticsListener);
        }
    }
}
