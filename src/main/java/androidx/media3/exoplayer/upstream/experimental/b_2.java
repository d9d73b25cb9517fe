/*
 * Serves two roles for media code that exists in two package trees. As a ListenerSet.Event it
 * passes a stored EventTime and timestamp to DefaultAnalyticsCollector.M for each listener. As a
 * sliding-window eviction function it passes the stored long and clock, together with the sample
 * deque, to the helper in either the androidx or the bidmachine
 * SlidingWeightedAverageBandwidthStatistic, chosen by the kind code. It implements both packages'
 * eviction interfaces, so one instance fits either statistic.
 */
package androidx.media3.exoplayer.upstream.experimental;

import androidx.media3.common.util.Clock;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import java.util.Deque;

public final class b_2 implements
    SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction,
    ListenerSet.Event,
    io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {

    /**
     * Kind code: 0 selects the androidx statistic in shouldEvictSample and any other value selects
     * the bidmachine one; invoke ignores it.
     */
    public final int b;
    /**
     * Holds either a Clock of the matching package or an AnalyticsListener.EventTime, depending on
     * which role the instance is built for.
     */
    public final Object d;
    /**
     * Long argument passed unchanged to whichever helper runs, whether the event dispatch or the
     * eviction test.
     */
    public final long c;

    /**
     * General constructor: callers choose the kind and must pass a clock whose package matches it.
     */
    public b_2(int kind, long timestamp, Object eventTime) {
        this.b = kind;
        this.c = timestamp;
        this.d = eventTime;
    }

    /**
     * Listener-event constructor: stores the EventTime for invoke and fixes the kind code at 1.
     */
    public b_2(AnalyticsListener.EventTime eventTime, long timestamp) {
        this.b = 1;
        this.d = eventTime;
        this.c = timestamp;
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object listener) {
        // Called once per registered listener, and each listener gets the same EventTime and
        // timestamp.
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.d;
        long timestamp = this.c;
        DefaultAnalyticsCollector.M(eventTime, timestamp, analyticsListener);
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public boolean shouldEvictSample(Deque deque) {
        switch (this.b) {
            case 0:
                return SlidingWeightedAverageBandwidthStatistic.a(this.c, (Clock) this.d, deque);
            default:
                return io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.a(this.c, (io.bidmachine.media3.common.util.Clock) this.d, deque);
        }
    }
}
