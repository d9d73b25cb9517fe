/*
 * Captures one object, an int payload and an int selector. The same payload goes either to a
 * static helper in com.adsurge.adn.l.c or, via invoke(), to one of two analytics collector
 * methods.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.adsurge.adn.d.p;

public final class j implements ListenerSet.Event, p.a_2 {
    public final int b;
    public final Object c_4;
    public final int d;

    /**
     * The first int becomes the payload d and the second becomes the selector b.
     */
    public j(Object obj, int i, int i2) {
        // b selects which collector method invoke() calls
        this.b = i2;
        this.c_4 = obj;
        this.d = i;
    }

    @Override // com.adsurge.adn.d.p.a_2
    public void a(Object obj) {
        com.adsurge.adn.l.b_2 listener = (com.adsurge.adn.l.b_2) obj;
        // The selector is ignored here, and c_4 must be a com.adsurge.adn.l.b_2.a_2.
        com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) this.c_4, this.d, listener);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int i = this.b;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // A selector of 0 calls collector method n and any other value calls p0; both get the same
        // EventTime and payload.
        switch (i) {
            case 0:
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.c_4;
                DefaultAnalyticsCollector.n(eventTime, this.d, analyticsListener);
                return;
            default:
                AnalyticsListener.EventTime eventTime2 = (AnalyticsListener.EventTime) this.c_4;
                DefaultAnalyticsCollector.p0(eventTime2, this.d, analyticsListener);
                return;
        }
    }
}
