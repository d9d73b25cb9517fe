/*
 * Captures one object, an int and a selector. invoke() uses the selector to send the int to either
 * an analytics listener or an ld listener, while get() treats the object as a Firestore local
 * store and the int as a batch id.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

import java.util.HashSet;

public final class k0 implements ListenerSet.Event, wr0.a_2, m9.i {
    public final int b;
    public final Object d;
    public final int c;

    /**
     * The first int is the payload c and the second is the selector b.
     */
    public k0(Object obj, int i, int i2) {
        // b selects which listener event invoke() dispatches
        this.b = i2;
        this.d = obj;
        this.c = i;
    }

    @Override // m9.i
    public Object get() {
        com.google.firebase.firestore.local.a_2 store = (com.google.firebase.firestore.local.a_2) this.d;
        k9.g_2 batch = store.c.c(this.c);
        // The null check on the lookup result goes to cf.g_2.e together with a message for the
        // case where no batch with id c is found.
        cf.g_2.e(batch != null, "Attempt to reject nonexistent batch!");
        // After the lookup, these steps run in order: store.c.e with the batch, store.c.a(), then
        // store.d.c with the same id.
        store.c.e(batch);
        store.c.a();
        store.d.c(this.c);
        j9.f documents = store.f_3;
        HashSet keys = batch.b();
        // batch.b() is called twice, once to fetch the documents passed to f_3.g and again for the
        // keys of the returned value.
        documents.g(documents.a.getAll(keys));
        return store.f_3.b(batch.b());
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int i = this.b;
        // A selector of 0 reads d as an EventTime for the collector, and any other value reads it
        // as an ld.a_2 for bz.p.
        switch (i) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.d;
                DefaultAnalyticsCollector.e(eventTime, this.c, analyticsListener);
                return;
            default:
                ld listener = (ld) obj;
                bz.p((ld.a_2) this.d, this.c, listener);
                return;
        }
    }
}
