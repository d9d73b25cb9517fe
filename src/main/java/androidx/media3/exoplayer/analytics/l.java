/*
 * Captures one object, a boolean and a selector, and routes the boolean to one of three static
 * targets. The target is the androidx analytics collector, bz.L for ld listeners, or the
 * io.bidmachine analytics collector.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

public final class l implements ListenerSet.Event, wr0.a_2, io.bidmachine.media3.common.util.ListenerSet.Event {
    public final int b;
    public final Object d;
    public final boolean c;

    /**
     * Unlike the neighbouring capture classes, this constructor takes the selector first.
     */
    public l(int i, Object obj, boolean z) {
        // b selects which listener event invoke() dispatches
        this.b = i;
        this.d = obj;
        this.c = z;
    }

    @Override
    public final void invoke(Object obj) {
        // 0 and 1 are matched exactly, and every other value falls to the io.bidmachine branch,
        // whose casts need io.bidmachine listener and EventTime objects.
        switch (this.b) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.d;
                boolean value = this.c;
                DefaultAnalyticsCollector.j(eventTime, value, analyticsListener);
                return;
            case 1:
                ld listener = (ld) obj;
                bz.L((ld.a_2) this.d, this.c, listener);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener analyticsListener2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj;
                io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime2 = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.d;
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.r(eventTime2, this.c, analyticsListener2);
                return;
        }
    }
}
