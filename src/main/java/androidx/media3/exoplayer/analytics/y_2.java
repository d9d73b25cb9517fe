/*
 * Holds an object and an int for three callback shapes chosen by construction. Kind 0 forwards an
 * event time to DefaultAnalyticsCollector.k. Non-zero kinds given to invoke pass a
 * SimpleBasePlayer.State to SimpleBasePlayer.a. The error constructor supplies the lazy value
 * path.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.tracking.EventTrackerImpl;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

public final class y_2 implements ListenerSet.Event, io.bidmachine.media3.common.util.ListenerSet.Event, LazyValue {
    public final int b;
    public final int c;
    public final Object d;

    public y_2(Object target, int value, int kind) {
        this.b = kind;
        this.d = target;
        this.c = value;
    }

    /**
     * This constructor always sets kind 2 and stores the error in d, which get casts back to
     * BMError.
     */
    public y_2(int value, BMError error) {
        this.b = 2;
        this.c = value;
        this.d = error;
    }

    @Override
    public final Object get() {
        return EventTrackerImpl.b(this.c, (BMError) this.d);
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 expects an androidx AnalyticsListener. Every non-zero kind expects a
        // Player.Listener and a state object in d.
        int kind = this.b;
        if (kind != 0) {
            Player.Listener playerListener = (Player.Listener) listener;
            SimpleBasePlayer.a((SimpleBasePlayer.State) this.d, this.c, playerListener);
        } else {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.k((AnalyticsListener.EventTime) this.d, this.c, analyticsListener);
        }
    }
}
