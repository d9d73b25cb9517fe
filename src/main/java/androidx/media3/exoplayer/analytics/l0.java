/*
 * Captures three objects and a selector, and serves five callback interfaces. invoke() uses the
 * selector to choose between the androidx analytics collector and bz.n. get() treats the objects
 * as a Firestore local store, a map of documents and a q0 target. apply_2() schedules work on a
 * captured executor, and a() forwards to a static helper in com.adsurge.adn.l.c. Each path needs
 * c_4, d and e to have the types its casts expect.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import com.adsurge.adn.a.m;
import com.adsurge.adn.d.p;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.model.MutableDocument;
import com.yandex.mobile.ads.impl.as0;
import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.hw0;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.wr0;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import w8.e;

public final class l0 implements ListenerSet.Event, m9.g_2, wr0.a_2, m9.i, p.a_2 {
    public final int b;
    public final Object c_4;
    public final Object d;
    public final Object e;

    /**
     * The selector is the second parameter, while obj, obj2 and obj3 go to c_4, d and e.
     */
    public l0(Object obj, int i, Object obj2, Object obj3) {
        // b selects which listener event invoke() dispatches
        this.b = i;
        this.c_4 = obj;
        this.d = obj2;
        this.e = obj3;
    }

    @Override // m9.g_2
    public Object apply_2(Object obj) {
        // Tasks.call runs the callable on the captured ThreadPoolExecutor and returns a Task
        // holding its result or exception. The callable is built from the Firestore instance, the
        // constant 1, the captured j0_2 and the incoming d0_2.
        return Tasks.call((ThreadPoolExecutor) this.d, new com.google.common.cache.d((FirebaseFirestore) this.c_4, 1, (j0_2) this.e, (com.google.firebase.firestore.core.d0_2) obj));
    }

    @Override // com.adsurge.adn.d.p.a_2
    public void a(Object obj) {
        com.adsurge.adn.l.b_2 listener = (com.adsurge.adn.l.b_2) obj;
        com.adsurge.adn.l.c.b((com.adsurge.adn.l.b_2.a_2) this.c_4, (m) this.d, (com.adsurge.adn.k.f) this.e, listener);
    }

    @Override // m9.i
    public Object get() {
        // Splits the incoming entries two ways: every entry goes into a HashMap, and only keys
        // whose document returns true from d() are added to the key set. For example, three
        // entries with one such document give a three-entry map and a one-key set.
        com.google.firebase.firestore.local.a_2 store = (com.google.firebase.firestore.local.a_2) this.c_4;
        e keys = com.google.firebase.firestore.model.i.d;
        HashMap hashMap = new HashMap();
        Iterator it = ((Iterable) (w8.c) this.d).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            com.google.firebase.firestore.model.i key = (com.google.firebase.firestore.model.i) entry.getKey();
            MutableDocument mutableDocument = (MutableDocument) entry.getValue();
            if (mutableDocument.d()) {
                // The set is reassigned to what a(key) returns, so the result must be kept for the
                // key to count.
                keys = keys.a(key);
            }
            hashMap.put(key, mutableDocument);
        }
        j9.q0 target = (j9.q0) this.e;
        // Both calls use target.b: e runs first, then a receives the keys gathered above.
        store.i_3.e(target.b);
        store.i_3.a(keys, target.b);
        // The full map, including documents that failed d(), goes to store.d, and its result
        // fields a and b feed f_3.e for the return value.
        com.google.firebase.firestore.local.a_2.b_2 result = store.d(hashMap);
        return store.f_3.e(result.a, result.b);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int i = this.b;
        // A selector of 0 reads the three objects as EventTime, Format and DecoderReuseEvaluation;
        // any other value reads them as ld.a_2, as0 and hw0 for bz.n.
        switch (i) {
            case 0:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.c_4;
                Format format = (Format) this.d;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.e;
                DefaultAnalyticsCollector.o(eventTime, format, decoderReuseEvaluation, analyticsListener);
                return;
            default:
                ld listener = (ld) obj;
                bz.n((ld.a_2) this.c_4, (as0) this.d, (hw0) this.e, listener);
                return;
        }
    }
}
