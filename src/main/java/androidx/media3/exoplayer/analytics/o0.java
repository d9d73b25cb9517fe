/*
 * Captures an object, a string, two longs and a selector, and passes them to one of two analytics
 * collectors. A selector of 0 uses the androidx types and collector method g, while any other
 * value uses the io.bidmachine types and method p0.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

public final class o0 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int b;
    public final Object f;
    public final long d;
    public final long e;
    public final String c;

    /**
     * The selector is the last parameter, and the two longs keep their order: j becomes d and j2
     * becomes e.
     */
    public o0(Object obj, String str, long j, long j2, int i) {
        // b selects which listener event invoke() dispatches
        this.b = i;
        this.f = obj;
        this.c = str;
        this.d = j;
        this.e = j2;
    }

    @Override
    public final void invoke(Object obj) {
        // Both branches pass the string, then d, then e, so swapping the longs at construction
        // would swap them at the listener.
        switch (this.b) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.f;
                String str = this.c;
                long j = this.d;
                DefaultAnalyticsCollector.g(eventTime, str, j, this.e, analyticsListener);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.f;
                String str2 = this.c;
                long j2 = this.d;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.p0(eventTime2, str2, j2, this.e, analyticsListener2);
                return;
        }
    }
}
