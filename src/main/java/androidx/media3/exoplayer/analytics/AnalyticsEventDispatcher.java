/*
 * Holds a target object and an int so that one instance can serve as a callback. invoke hands its
 * listener argument to one of two static calls chosen by caseId. a(Object) passes the stored pair
 * and its argument to a third call and ignores caseId. All three fields are set once in the
 * constructor.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.adsurge.adn.d.p;
import com.adsurge.adn.k.n_2;
import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

public final class AnalyticsEventDispatcher implements ListenerSet.Event, wr0.a_2, p.a_2 {
    // Selects which wrapped call the callbacks perform.
    public final int caseId;
    public final Object target;
    public final int value;

    public AnalyticsEventDispatcher(Object target, int value, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.value = value;
    }

    @Override
    public void a(Object o) {
        // The target and value reach the static call unchanged, and the argument is only cast.
        int value = this.value;
        com.adsurge.adn.a.y_2.c state = (com.adsurge.adn.a.y_2.c) o;
        n_2.a((com.adsurge.adn.a.p) target, value, state);
    }

    @Override
    public void invoke(Object o) {
        // Case 0 needs target to be an AnalyticsListener.EventTime. Any other caseId takes the ld
        // path, so an id that does not match the stored types fails with a ClassCastException.
        switch (caseId) {
            case 0:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.m0((AnalyticsListener.EventTime) target, value, listener);
                    return;
                }
            default:
                {
                    ld listener = (ld) o;
                    bz.u((ld.a_2) target, value, listener);
                    return;
                }
        }
    }
}
