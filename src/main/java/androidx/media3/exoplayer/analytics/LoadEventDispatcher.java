/*
 * Carries the event time, load info and media load data of one load event, so that invoke can
 * later deliver them to an AnalyticsListener. caseId 0 forwards through
 * DefaultAnalyticsCollector.s, and any other value goes through DefaultAnalyticsCollector.p.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class LoadEventDispatcher implements ListenerSet.Event {
    // Selects which load callback is forwarded.
    public final int caseId;
    public final AnalyticsListener.EventTime eventTime;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;

    public LoadEventDispatcher(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.caseId = i;
        this.eventTime = eventTime;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.caseId;
        // The cast runs before the switch, so an argument that is not an AnalyticsListener throws
        // on both paths.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.s(this.eventTime, this.loadEventInfo, this.mediaLoadData, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.p(this.eventTime, this.loadEventInfo, this.mediaLoadData, analyticsListener);
                return;
        }
    }
}
