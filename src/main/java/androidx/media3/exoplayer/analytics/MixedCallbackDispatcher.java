/*
 * Packs an integer case id and two untyped objects into one object that can stand in for many
 * callback interfaces. Each interface method casts first and second to the types its wrapped call
 * expects and passes them on with the callback argument. Methods that serve several targets switch
 * on caseId, and the rest ignore it. The get method holds the real logic: it runs a
 * least-recently-used garbage-collection pass over a local cache and logs how long each phase
 * took. The casts depend on both caseId and the interface being called, so a mismatched pair fails
 * at run time with a ClassCastException.
 */
package androidx.media3.exoplayer.analytics;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import androidx.media3.common.Metadata;
import androidx.media3.common.Player;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;

import com.adsurge.adn.d.p;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.util.Logger;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.parser.LinearParser;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;
import com.yandex.mobile.ads.impl.b6_2;
import com.yandex.mobile.ads.impl.bz;
import com.yandex.mobile.ads.impl.ck0;
import com.yandex.mobile.ads.impl.do0;
import com.yandex.mobile.ads.impl.gj0;
import com.yandex.mobile.ads.impl.ld;
import com.yandex.mobile.ads.impl.my;
import com.yandex.mobile.ads.impl.uj0;
import com.yandex.mobile.ads.impl.w5_2;
import com.yandex.mobile.ads.impl.wr0;

import format.Concat;

import guru.core.consent.gdpr.ConsentRequest;
import guru.core.consent.gdpr.GdprHelper;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;

import java.util.List;
import java.util.Locale;

import net.pubnative.lite.sdk.InterstitialActionBehaviour;
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener;
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast;

import persistence.DocumentCollector;
import persistence.GarbageCollectionDelegate;
import persistence.TargetCollector;
import persistence.TargetInfo;

import review.InAppReviewHandler;

import scheduling.WorkRunner;

import sync.Guard;

import text.StringBuilders;

import transport.Destination;

import util.Supplier;

public final class MixedCallbackDispatcher implements ListenerSet.Event, ConsentInformation.OnConsentInfoUpdateSuccessListener, NonNullConsumer, w5_2.a_2, wr0.a_2, gj0.b_2, CheckedFunction, OnCompleteListener, Supplier, p.a_2, InvalidCTAUrlListener, Guard.Section {
    // Selects which wrapped call the callbacks perform.
    public final int caseId;
    /**
     * The receiver or leading argument of the wrapped call. Its runtime type depends on caseId and
     * on which callback method runs.
     */
    public final Object first;
    public final Object second;

    public MixedCallbackDispatcher(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a() {
        // Ignores caseId, so any instance reached through this interface must hold a b6_2 and a
        // do0.
        b6_2.c((b6_2) first, (do0) second);
    }

    @Override
    public void accept(Object o) {
        int caseId = this.caseId;
        ParseResult result = (ParseResult) o;
        // Case 4 goes to InLineParser and case 5 to LinearParser. Every other id falls through to
        // VerificationParser. In each case first is the builder and second the list handed to the
        // parser along with the result.
        switch (caseId) {
            case 4:
                InLineParser.k((InLine.Builder) first, (List) second, result);
                return;
            case 5:
                LinearParser.a((Linear.Builder) first, (List) second, result);
                return;
            default:
                VerificationParser.f((Verification.Builder) first, (List) second, result);
                return;
        }
    }

    @Override
    public Object apply(Object o) throws Exception {
        // apply declares Exception, so anything the helper throws while combining the two stored
        // functions passes straight to the caller.
        return CheckedFunctionUtils.a((CheckedFunction) first, (CheckedFunction) second, o);
    }

    @Override
    public Object execute() {
        // Reads the store field of the WorkRunner in first and asks it for what is held for the
        // Destination in second.
        return ((WorkRunner) first).store.loadFor((Destination) second);
    }

    @Override
    public Object get() {
        // targets is read up front but used only by removeTargets further down.
        SparseArray<TargetInfo> targets = ((com.google.firebase.firestore.local.a_2) first).k;
        com.google.firebase.firestore.local.b_2 collector = (com.google.firebase.firestore.local.b_2) this.second;
        com.google.firebase.firestore.local.b_2.b_3 params = collector.b;
        // params.a is read twice: here, where -1 disables collection, and below as the cache-size
        // threshold. For example, with a threshold of 100, a cache size of 80 skips the pass with
        // a log line, while 150 lets it run.
        long configured = params.a;
        // upperBound stays -1 unless sequence numbers are counted, and removeTargets and
        // removeDocuments then receive that -1.
        long upperBound = -1L;
        com.google.firebase.firestore.local.b_2.c results;
        if (configured == -1L) {
            Logger.a("LruGarbageCollector", "Garbage collection skipped; disabled");
            // Every exit builds a new result from the no-argument constructor. The counts and
            // timings worked out below are logged but not stored in it.
            results = new com.google.firebase.firestore.local.b_2.c();
        } else {
            Object delegate = collector.a;
            long cacheSize = ((GarbageCollectionDelegate) delegate).getCacheSize();
            long threshold = params.a;
            if (cacheSize < threshold) {
                Logger.a("LruGarbageCollector",
                        Concat.of(cacheSize, "Garbage collection skipped; Cache size ", " is lower than threshold ").append(threshold)
                        .toString());
                results = new com.google.firebase.firestore.local.b_2.c();
            } else {
                long start = System.currentTimeMillis();
                // Takes 10% of the sequence-number count, and the int cast truncates toward zero.
                // For example, 25,000 numbers give 2,500, which the next check caps at 1000. A
                // count of 9 gives 0.9, truncated to 0, which skips the collection step.
                int count = (int) (10 / 100.0F * ((GarbageCollectionDelegate) delegate).getSequenceNumberCount());
                if (count > 1000) {
                    Logger.a("LruGarbageCollector",
                            android.support.v4.media.c.m(count,
                            "Capping sequence numbers to collect down to the maximum of 1000 from "));
                    count = 1000;
                }
                // This timestamp ends the counting phase reported in the log.
                long afterCount = System.currentTimeMillis();
                // With a count of 0, no buffer is built and upperBound keeps -1.
                if (count != 0) {
                    // The buffer is sized to count. The target sweep runs first and then the
                    // document sweep, both filling the buffer. The value at the head of its queue
                    // becomes the removal bound.
                    com.google.firebase.firestore.local.b_2.d buffer = new com.google.firebase.firestore.local.b_2.d(count);
                    ((GarbageCollectionDelegate) delegate).collectFromTargets(new TargetCollector(buffer, 0));
                    ((GarbageCollectionDelegate) delegate).collectFromDocuments(new DocumentCollector(buffer, 0));
                    upperBound = buffer.a.peek().longValue();
                }
                long afterDetermine = System.currentTimeMillis();
                // Targets are removed before documents, both using the same bound. The timestamps
                // taken around each step split the total into counting, determining, target
                // removal and document removal.
                int removedTargets = ((GarbageCollectionDelegate) delegate).removeTargets(upperBound, targets);
                long afterTargets = System.currentTimeMillis();
                int removedDocuments = ((GarbageCollectionDelegate) delegate).removeDocuments(upperBound);
                long afterDocuments = System.currentTimeMillis();
                // The multi-line timing summary is built only when Logger.c() returns true. The
                // timestamps are taken either way.
                if (Logger.c()) {
                    StringBuilder builder = StringBuilders.of(android.support.v4.media.d.k(afterCount - start,
                            "ms\n", new StringBuilder("LRU Garbage Collection:\n\tCounted targets in ")));
                    Locale locale = Locale.ROOT;
                    Logger.a("LruGarbageCollector",
                            StringBuilders.of(StringBuilders.of(StringBuilders.of(builder.append("\tDetermined least recently used " + count
                            + " sequence numbers in " + (afterDetermine - afterCount) + "ms\n").toString())
                            .append("\tRemoved " + removedTargets + " targets in " + (afterTargets - afterDetermine)
                            + "ms\n").toString())
                            .append("\tRemoved " + removedDocuments + " documents in " + (afterDocuments - afterTargets)
                            + "ms\n").toString())
                            .append("Total Duration: " + (afterDocuments - start) + "ms").toString());
                }
                results = new com.google.firebase.firestore.local.b_2.c();
            }
        }
        return results;
    }

    @Override
    public void invalidCTAUrl() {
        // Ignores caseId and passes both fields to ViewControllerVast.b.
        ViewControllerVast.b((ViewControllerVast) first, (InterstitialActionBehaviour) second);
    }

    @Override
    public void invoke(Object o) {
        // Cases 0 to 2 deliver player commands, metadata or a cue group from second to an
        // AnalyticsListener through DefaultAnalyticsCollector. Case 8 and every other id expect an
        // ld listener instead, with the default taking second as a List.
        switch (caseId) {
            case 0:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) first, (Player.Commands) second, listener);
                    return;
                }
            case 1:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.e0((AnalyticsListener.EventTime) first, (Metadata) second, listener);
                    return;
                }
            case 2:
                {
                    AnalyticsListener listener = (AnalyticsListener) o;
                    DefaultAnalyticsCollector.B((AnalyticsListener.EventTime) first, (CueGroup) second, listener);
                    return;
                }
            case 8:
                {
                    ld listener = (ld) o;
                    bz.P((ld.a_2) first, (my) second, listener);
                    return;
                }
            default:
                {
                    ld listener = (ld) o;
                    bz.O((ld.a_2) first, (List) second, listener);
                    return;
                }
        }
    }

    @Override
    public void onComplete(Task task) {
        // Case 12 completes a Firebase auth user call, with first as the result holder and second
        // as the user. Any other id handles an in-app review request.
        switch (caseId) {
            case 12:
                {
                    GeneratedAndroidFirebaseAuth.Result result = (GeneratedAndroidFirebaseAuth.Result) this.first;
                    FlutterFirebaseAuthUser.s((FirebaseUser) this.second, result, task);
                    return;
                }
            default:
                {
                    InAppReviewHandler handler = (InAppReviewHandler) this.first;
                    // On success, the ReviewInfo from the task is stored in the handler's
                    // reviewInfo field before the channel receives true. On failure the channel
                    // still gets a normal reply of false rather than an error.
                    boolean successful = task.isSuccessful();
                    MethodChannel.Result result = (MethodChannel.Result) this.second;
                    if (successful) {
                        Log.i("InAppReviewPlugin", "onComplete: Successfully requested review flow");
                        handler.reviewInfo = (ReviewInfo) task.getResult();
                        result.success(Boolean.TRUE);
                    } else {
                        Log.w("InAppReviewPlugin", "onComplete: Unsuccessfully requested review flow");
                        result.success(Boolean.FALSE);
                    }
                    return;
                }
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Passes the consent information and the request through to GdprHelper, whatever caseId
        // holds.
        GdprHelper.onConsentInfoUpdated((ConsentInformation) first, (ConsentRequest) second);
    }

    @Override
    public void a(Bitmap bitmap) {
        // Ignores caseId, and the callback's bitmap becomes the third argument.
        ck0.d((ck0) first, (uj0) second, bitmap);
    }

    @Override
    public void a(Object o) {
        // Cases 14 and 15 forward a message string or an exception held in second. Any other id
        // forwards second as a w_2 payload. In every branch first supplies the b_2.a_2 argument
        // and the callback argument is cast to b_2.
        switch (caseId) {
            case 14:
                {
                    String message = (String) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.b((com.adsurge.adn.l.b_2.a_2) first, message, target);
                    return;
                }
            case 15:
                {
                    Exception error = (Exception) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.d((com.adsurge.adn.l.b_2.a_2) first, error, target);
                    return;
                }
            default:
                {
                    com.adsurge.adn.a.w_2 payload = (com.adsurge.adn.a.w_2) this.second;
                    com.adsurge.adn.l.b_2 target = (com.adsurge.adn.l.b_2) o;
                    com.adsurge.adn.l.c.a((com.adsurge.adn.l.b_2.a_2) first, payload, target);
                    return;
                }
        }
    }
}
