/*
 * Packs many unrelated one-shot callbacks into one class. The constructor fixes a selector and two
 * captured objects. Each interface method casts those objects to the types its target expects and
 * forwards them, with the call's own arguments, to another method. Only accept, get, invoke and
 * onComplete branch on b; every other method ignores it. Which method may be called therefore
 * depends on how the instance was built, and a type mismatch surfaces as a ClassCastException at
 * the cast.
 */
package androidx.media3.exoplayer.analytics;

import android.os.Trace;

import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.window.embedding.EmbeddingCompat;
import androidx.window.embedding.EmbeddingInterfaceCompat;
import androidx.window.extensions.core.util.function.Consumer;

import com.adsurge.adn.d.p;
import com.adsurge.adn.k.e;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.applovin.impl.d2_2;
import com.applovin.impl.j2_2;
import com.applovin.impl.k2_2;
import com.applovin.impl.q6_2;
import com.google.android.exoplayer2.u0;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firestore.v1.Value;
import com.google.protobuf.ByteString;
import com.inmobi.media.mh_2;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.parser.CreativeParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.ParseResult;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.x9_2;
import io.appmetrica.analytics.impl.ze_2;
import io.bidmachine.BidMachine;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.audio.AudioSink;
import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.utils.lazy.LazyValue;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.inapppurchase.InAppPurchaseCallbackApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import o5.k;

// Shared callback; b selects which target the call is forwarded to, c_4 and d hold its captured values.
public final class o_2 implements ListenerSet.Event, Consumer, k.b_2, UserMessagingPlatform.OnConsentFormLoadFailureListener, k2_2.a_2, Continuation, NonNullConsumer, k8.d, ActivationBarrierCallback, LazyValue, io.bidmachine.media3.common.util.ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, OnCompleteListener, BasicMessageChannel.Reply, m9.i, m9.g_2, p.a_2, SuccessContinuation, PurchasesResponseListener {
    /**
     * Selector. Each branching method sends any value it does not test for to its last branch, so
     * an unknown kind is never rejected; it reaches whatever target that branch casts for.
     */
    public final int b;
    /**
     * Both captured objects are final and set once, so a callback forwards the same pair however
     * often it fires.
     */
    public final Object c_4;
    public final Object d;

    public o_2(int kind, Object first, Object second) {
        this.b = kind;
        this.c_4 = first;
        this.d = second;
    }

    @Override
    public void a(d2_2 firstValue, j2_2 secondValue) {
        q6_2.a((q6_2) this.c_4, (com.applovin.impl.sdk.k) this.d, firstValue, secondValue);
    }

    @Override
    public void accept(Object value) {
        // Kind 3 expects an embedding callback and EmbeddingCompat and receives a list. Kind 8 and
        // every other kind expect a builder plus a list and receive a ParseResult. Kind 8 routes
        // to CreativeParser.c; any value other than 3 or 8 falls to InLineParser.h.
        int kind = this.b;
        if (kind == 3) {
            EmbeddingCompat.a((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) this.c_4, (EmbeddingCompat) this.d, (List) value);
        } else if (kind != 8) {
            InLineParser.h((InLine.Builder) this.c_4, (List) this.d, (ParseResult) value);
        } else {
            CreativeParser.c((Creative.Builder) this.c_4, (List) this.d, (ParseResult) value);
        }
    }

    @Override
    public final Object apply_2(Object value) {
        // Predicate that is true when query.g accepts the document or when the document's a value
        // is in the set held in d. Documents named in d therefore pass even if the query rejects
        // them. query.g runs first and short-circuits the set lookup.
        MutableDocument mutableDocument = (MutableDocument) value;
        Query query = (Query) this.c_4;
        return Boolean.valueOf(query.g(mutableDocument) || ((Set) this.d).contains(mutableDocument.a));
    }

    // Runs the wrapped factory inside a trace section named by c_4.
    @Override
    public final Object b(k8.o_2 input) {
        String sectionName = (String) this.c_4;
        k8.a_2 component = (k8.a_2) this.d;
        // The finally block closes the section even when the wrapped call throws, so beginSection
        // and endSection stay paired on this thread.
        try {
            Trace.beginSection(sectionName);
            return component.f.b(input);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public final List create(int groupIndex, TrackGroup trackGroup, int[] supports) {
        return DefaultTrackSelector.a((DefaultTrackSelector.Parameters) this.c_4, (String) this.d, groupIndex, trackGroup, supports);
    }

    @Override
    public final Object get() {
        // Kind 12 returns the static c call on the string and list held in c_4 and d. Every other
        // kind runs the batch-result sequence below, with the local store in c_4 and the result in
        // d.
        switch (this.b) {
            case 12:
                return BidMachine.c((String) this.c_4, (List) this.d);
            default:
                com.google.firebase.firestore.local.a_2 localStore = (com.google.firebase.firestore.local.a_2) this.c_4;
                com.google.firebase.firestore.remote.w_2 batchResult = (com.google.firebase.firestore.remote.w_2) this.d;
                k9.g_2 batch = (k9.g_2) batchResult.c;
                localStore.c.j(batch, (ByteString) batchResult.e);
                Iterator iterator = batch.b().iterator();
                ArrayList results;
                List<k9.f> mutations;
                // results and mutations are read before the hasNext test. That way they are
                // assigned even when batch.b() yields no keys, and the change scan after the loop
                // still has them.
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    results = (ArrayList) batchResult.d;
                    mutations = batch.d;
                    if (!hasNext) {
                        break;
                    }
                    com.google.firebase.firestore.model.i key = (com.google.firebase.firestore.model.i) iterator.next();
                    j9.a0_2 documentCache = localStore.e;
                    MutableDocument document = documentCache.a(key);
                    com.google.firebase.firestore.model.o_2 version = (com.google.firebase.firestore.model.o_2) ((w8.c) batchResult.f).b(key);
                    // Every key in the batch must have a version in the result's map. The check
                    // runs before the comparison uses that version.
                    cf.g_2.e(version != null, "docVersions should contain every doc in the write.");
                    // Only a cached document whose version c is older than the reported one is
                    // touched. An equal or newer one is skipped, so the same result applied twice
                    // changes a document once.
                    if (document.c.compareTo(version) < 0) {
                        int size = mutations.size();
                        cf.g_2.e(results.size() == size, "Mismatch between mutations length (%d) and results length (%d)", Integer.valueOf(size), Integer.valueOf(results.size()));
                        // Mutations and results pair by index, checked to be equal in length.
                        // Example: mutations [m0 on A, m1 on B, m2 on A] with results [r0, r1, r2]
                        // update document A with m0 and r0, then m2 and r2, in batch order.
                        for (int index = 0; index < size; index++) {
                            k9.f mutation = mutations.get(index);
                            if (mutation.a.equals(document.a)) {
                                mutation.b(document, (k9.h) results.get(index));
                            }
                        }
                        // The document is written back, together with the result's b, only when
                        // m() reports true after the mutations ran.
                        if (document.m()) {
                            documentCache.c(document, batchResult.b);
                        }
                    }
                }
                // The batch is handed to c.e, c.a and d.c only after every key has been processed.
                localStore.c.e(batch);
                localStore.c.a();
                localStore.d.c(batch.a);
                j9.f localDocuments = localStore.f_3;
                HashSet changedKeys = new HashSet();
                int index = 0;
                // Collects, by index, the keys of mutations whose result has a non-empty b list.
                // If only results[1].b is non-empty, changedKeys is {mutations[1].a}. Those
                // documents are fetched together and passed to g before the view over the batch
                // keys is returned.
                while (index < results.size()) {
                    if (!((k9.h) results.get(index)).b.isEmpty()) {
                        changedKeys.add(mutations.get(index).a);
                    }
                    index++;
                }
                localDocuments.g(localDocuments.a.getAll(changedKeys));
                return localStore.f_3.b(batch.b());
        }
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 0, 1 and 2 expect an androidx AnalyticsListener and forward an exception, string
        // or VideoSize. Kinds 13, 14 and any other value use the second media3 package's listener
        // with a CueGroup, an AudioTrackConfig or AudioAttributes respectively.
        int kind = this.b;
        if (kind == 0) {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) this.c_4, (Exception) this.d, analyticsListener);
        } else if (kind == 1) {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.q0((AnalyticsListener.EventTime) this.c_4, (String) this.d, analyticsListener);
        } else if (kind == 2) {
            AnalyticsListener analyticsListener = (AnalyticsListener) listener;
            DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) this.c_4, (VideoSize) this.d, analyticsListener);
        } else if (kind == 13) {
            io.bidmachine.media3.exoplayer.analytics.AnalyticsListener bidMachineListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.p((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.c_4, (CueGroup) this.d, bidMachineListener);
        } else if (kind != 14) {
            io.bidmachine.media3.exoplayer.analytics.AnalyticsListener bidMachineListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.z((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.c_4, (AudioAttributes) this.d, bidMachineListener);
        } else {
            io.bidmachine.media3.exoplayer.analytics.AnalyticsListener bidMachineListener = (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) listener;
            io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.a((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.c_4, (AudioSink.AudioTrackConfig) this.d, bidMachineListener);
        }
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 17 hands the analytics plugin and the function in d the finished task. Any other
        // kind treats c_4 as the auth result and d as the user for FlutterFirebaseAuthUser.f.
        if (this.b != 17) {
            GeneratedAndroidFirebaseAuth.Result result = (GeneratedAndroidFirebaseAuth.Result) this.c_4;
            FlutterFirebaseAuthUser.f((FirebaseUser) this.d, result, task);
        } else {
            FlutterFirebaseAnalyticsPlugin.m((FlutterFirebaseAnalyticsPlugin) this.c_4, (Function1) this.d, task);
        }
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a_2.b((com.applovin.impl.privacy.cmp.a_2) this.c_4, (com.applovin.impl.privacy.cmp.a_2.a_3) this.d, formError);
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        mh_2.b((mh_2) this.c_4, (Function1) this.d, billingResult, list);
    }

    @Override
    public final void onWaitFinished() {
        ze_2.a((ze_2) this.c_4, (x9_2) this.d);
    }

    @Override
    public final void reply(Object reply) {
        InAppPurchaseCallbackApi.b((Function1) this.c_4, (String) this.d, reply);
    }

    @Override
    public final Task then(Object value) {
        y9.b_2 store = (y9.b_2) this.c_4;
        com.google.firebase.remoteconfig.internal.b_2 container = (com.google.firebase.remoteconfig.internal.b_2) this.d;
        Void unused = (Void) value;
        // The cached task in store.c is replaced under the store's lock. The incoming Void is
        // ignored, so this step only sequences after the earlier one and always yields a completed
        // task holding the container.
        synchronized (store) {
            store.c = Tasks.forResult(container);
        }
        return Tasks.forResult(container);
    }

    @Override
    public final void a(Object value) {
        // Same interface as r0.a, but this one passes the handler captured in d instead of a long.
        e handler = (e) this.d;
        com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) value;
        com.adsurge.adn.l.c.d((com.adsurge.adn.l.b_2.a_2) this.c_4, handler, target);
    }

    @Override
    public final void a(Object value, o5.h completion) {
        c4.b_2 target = (c4.b_2) value;
        // A new callback is built on every call from the completion and c_4's f_3, then passed
        // with the u0 in d to the target's d.
        c4.b_2.b_3 callback = new c4.b_2.b_3(completion, ((c4.f) this.c_4).f_3);
        target.d((u0) this.d, callback);
    }

    @Override
    public final Object then(Task task) throws Exception {
        com.google.firebase.firestore.remote.i datastore = (com.google.firebase.firestore.remote.i) this.c_4;
        // On success each result key is replaced by its alias. For example, result {x1: v} with
        // aliasMap {x1: total} gives {total: v}. A key absent from the alias map is reported
        // through cf.g_2.e.
        if (task.isSuccessful()) {
            HashMap hashMap = new HashMap();
            for (Map.Entry entry : ((fa.e) task.getResult()).c().b().entrySet()) {
                HashMap aliasMap = (HashMap) this.d;
                cf.g_2.e(aliasMap.containsKey(entry.getKey()), "%s not present in aliasMap", entry.getKey());
                hashMap.put((String) aliasMap.get(entry.getKey()), (Value) entry.getValue());
            }
            return hashMap;
        } else if (!(task.getException() instanceof FirebaseFirestoreException) || ((FirebaseFirestoreException) task.getException()).getCode() != FirebaseFirestoreException.Code.UNAUTHENTICATED) {
            throw task.getException();
        } else {
            com.google.firebase.firestore.remote.s_2 credentials = datastore.c;
            credentials.b.Y();
            credentials.c.X();
            throw task.getException();
        }
    }
}
