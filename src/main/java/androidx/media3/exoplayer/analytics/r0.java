/*
 * Carries one object and one long for two callback shapes. invoke passes the event time and the
 * long to DefaultAnalyticsCollector.t. a casts the value to l.b_2 and calls c.a with c_4 and the
 * long.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.adsurge.adn.d.p;

public final class r0 implements ListenerSet.Event, p.a_2 {
    public final Object c_4;
    public final long b;

    public r0(Object target, long value) {
        this.c_4 = target;
        this.b = value;
    }

    @Override
    public void a(Object value) {
        long amount = this.b;
        com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) value;
        com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) this.c_4, amount, target);
    }

    @Override
    public final void invoke(Object listener) {
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        DefaultAnalyticsCollector.t((AnalyticsListener.EventTime) this.c_4, this.b, analyticsListener);
    }
}
