/*
 * Holds an EventTime, an int and two Player.PositionInfo values, and passes them unchanged to
 * DefaultAnalyticsCollector.h for each listener it is invoked with.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class m0 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime b;
    public final int c;
    public final Player.PositionInfo d;
    public final Player.PositionInfo e;

    /**
     * The int comes last here but is passed to h right after the EventTime, and the first
     * PositionInfo goes to h before the second.
     */
    public m0(AnalyticsListener.EventTime eventTime, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        this.b = eventTime;
        this.c = i;
        this.d = positionInfo;
        this.e = positionInfo2;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        DefaultAnalyticsCollector.h(this.b, this.c, this.d, this.e, analyticsListener);
    }
}
