/*
 * Defers one of many unrelated callbacks as a Runnable, so a single class can be posted to a
 * thread or executor in place of many small ones. The constructor stores an action code and up to
 * three objects, and run() switches on that code, casts the objects to the types that branch needs
 * and either forwards them to a static helper or does the work inline. Three branches hold real
 * logic: recording a non-fatal Crashlytics error, resolving a Firestore named query into a Task,
 * and running a batch of database operations sent over a Flutter method channel.
 */
package androidx.media3.exoplayer.source.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebView;

import androidx.media3.common.Timeline;

import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.sdk.c;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.crashlytics.internal.common.i0;
import com.google.firebase.crashlytics.internal.common.p;
import com.google.firebase.crashlytics.internal.common.u_2;
import com.google.firebase.crashlytics.internal.common.y_2;
import com.google.firebase.f;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.a0_2;
import com.google.firebase.firestore.core.o_2;
import com.inmobi.media.A3;
import com.inmobi.media.Ao;
import com.inmobi.media.xa_2;
import com.ironsource.La;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Supplier;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.yandex.mobile.ads.impl.fh2;
import com.yandex.mobile.ads.impl.kh2;
import com.yandex.mobile.ads.impl.lx0;

import database.FlutterPigeonHolder;
import database.FlutterMessageHandler;

import app.helpers.TypeDispatcher;

import metadata.EventMetadata;

import operation.BatchOperation;

import query.BundledQuery;
import query.ScarBaseException;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterError;
import io.flutter.plugins.firebase.firebaseremoteconfig.FirebaseRemoteConfigPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class g_2 implements Runnable {
    /**
     * Action code that selects the branch in run(); 0 to 16 pick explicit cases and any other
     * value falls to the default branch.
     */
    public final int b;

    /**
     * Second argument, read in run() as the local named timestamp, though its real type depends on
     * the action.
     */
    public final Object e;
    /**
     * First argument, read in run() as evictionFunction and cast per branch.
     */
    public final Object d;
    /**
     * Receiver of the deferred call (target), read in run() as additionalEvictionFunction.
     */
    public final Object c_4;

    /**
     * Stores all four values as given, with no checks; a mismatch between action and argument
     * types only surfaces as a ClassCastException when run() executes.
     */
    public g_2(Object target, int action, Object firstArg, Object secondArg) {
        this.b = action;
        this.c_4 = target;
        this.d = firstArg;
        this.e = secondArg;
    }

    @Override
    public final void run() {
        Object additionalEvictionFunction = this.c_4;
        Object timestamp = this.e;
        Object evictionFunction = this.d;
        // The local names are the same for every branch and do not describe the values; each case
        // casts them to its own types.
        switch (b) {
            case 0:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) additionalEvictionFunction,
                        (ImmutableMap) evictionFunction,
                        (Timeline) timestamp);
                return;
            case 1:
                c.a((c) additionalEvictionFunction,
                        (b_2) evictionFunction,
                        (c.b_2) timestamp);
                return;
            case 2:
                InAppPurchaseBillingClientWrapperV5V7.c((InAppPurchaseBillingClientWrapperV5V7) additionalEvictionFunction,
                        (InAppPurchaseUtils.IAPProductType) evictionFunction,
                        (Runnable) timestamp);
                return;
            case 3:
                // Records a non-fatal error: c_4 supplies the Crashlytics state, d holds the
                // FlutterError and e holds a map of attributes.
                p crashlyticsState = ((u_2) additionalEvictionFunction).h;
                // Captured here so the error is attributed to the thread that runs this Runnable,
                // not the one that created it.
                Thread thread = Thread.currentThread();
                crashlyticsState.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                y_2 tracker = crashlyticsState.n;
                // The write is skipped entirely when a tracker exists and its flag is set; with no
                // tracker the event is always attempted.
                if (tracker == null || !tracker.e.get()) {
                    // Converted to whole seconds by integer division, so 12345 ms becomes 12 and
                    // the fraction is dropped.
                    long timestampSeconds = currentTimeMillis / 1000;
                    String sessionId = crashlyticsState.e();
                    // Without an open session there is nowhere to persist the event, so it is only
                    // logged as a warning and dropped.
                    if (sessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        Map attributes = (Map) timestamp;
                        EventMetadata eventMetadata = new EventMetadata(sessionId, timestampSeconds, attributes);
                        i0 coordinator = crashlyticsState.m;
                        coordinator.getClass();
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // Log level 2 is Log.VERBOSE, so the message is built but printed only
                        // when verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null);
                        }
                        coordinator.f((FlutterError) evictionFunction, thread, "error", eventMetadata, false);
                    }
                }
                return;
            case 4:
                // Resolves a named query: d is the query name and e is the TaskCompletionSource
                // that receives the answer.
                com.google.firebase.firestore.local.a_2 localStore = ((o_2) additionalEvictionFunction).g;
                localStore.getClass();
                androidx.media3.exoplayer.analytics.g_2 lookup =
                        new androidx.media3.exoplayer.analytics.g_2(15, localStore, (String) evictionFunction);
                // The lookup runs through the store's M method under the label "Get named query";
                // a null return means no query with that name exists.
                ScarBaseException namedQuery = (ScarBaseException) localStore.a.M("Get named query", lookup);
                TaskCompletionSource source = (TaskCompletionSource) timestamp;
                if (namedQuery != null) {
                    BundledQuery bundledQuery = namedQuery.bundledQuery;
                    Object queryConstant = Query.l;
                    a0_2 target = bundledQuery.target;
                    // Rebuilds a Query from the bundled target's fields plus the saved limit type,
                    // so the caller gets a live query rather than the stored bundle entry.
                    source.setResult(new Query(target.d, target.e, target.c, target.b, target.f, bundledQuery.limitType, target.g, target.h));
                } else {
                    // A missing name still completes the task, with null, so callers waiting on it
                    // are never left pending.
                    source.setResult(null);
                }
                return;
            case 5:
                La.g((Activity) additionalEvictionFunction, (La) evictionFunction, (String) timestamp);
                return;
            case 6:
                com.ironsource.mediationsdk.c.d((AdapterBaseInterface) additionalEvictionFunction, (String) evictionFunction, (List) timestamp);
                return;
            case 7:
                Threads.b((AtomicReference) additionalEvictionFunction, (Supplier) evictionFunction, (AtomicBoolean) timestamp);
                return;
            case 8:
                ShowOperationState.c((ShowOperationState) additionalEvictionFunction, (UnityAds.UnityAdsShowError) evictionFunction, (String) timestamp);
                return;
            case 9:
                lx0.b((lx0) additionalEvictionFunction, (kh2) evictionFunction, (fh2) timestamp);
                return;
            case 10:
                // Runs a batch of operations from a Flutter method call: c_4 is the handler that
                // executes them, d is the call, and e is the channel result that gets exactly one
                // reply.
                HashMap registry = FlutterPigeonHolder.registry;
                FlutterMessageHandler messageHandler = (FlutterMessageHandler) additionalEvictionFunction;
                MethodCall methodCall = (MethodCall) evictionFunction;
                MethodChannel.Result result = (MethodChannel.Result) timestamp;
                Boolean trueValue = Boolean.TRUE;
                // Comparing with Boolean.TRUE makes an absent or non-boolean argument count as
                // false.
                boolean noResult = trueValue.equals(methodCall.argument("noResult"));
                boolean continueOnError = trueValue.equals(methodCall.argument("continueOnError"));
                List operations = (List) methodCall.argument("operations");
                ArrayList results = new ArrayList();
                for (int index = 0; index < operations.size(); index++) {
                    // Each entry of the operations list must be a map, which BatchOperation wraps
                    // together with the shared noResult flag.
                    BatchOperation operation = new BatchOperation((Map) operations.get(index), noResult);
                    String method = operation.getMethod();
                    // A null method fails here with a NullPointerException before the switch is
                    // reached.
                    method.getClass();
                    BatchOperation.ErrorInfo error = operation.errorInfo;
                    switch (method) {
                        case "query":
                            // Each handler returns false on failure. With continueOnError the
                            // failure is appended to results and the loop goes on; otherwise the
                            // whole call fails with that operation's error and later operations
                            // never run. For example, with insert ok, update fails, then query:
                            // continueOnError yields three entries, but without it the caller gets
                            // only the update error.
                            if (!messageHandler.query(operation)) {
                                if (continueOnError) {
                                    operation.handleError(results);
                                } else {
                                    result.error(error.code, error.message, error.details);
                                    return;
                                }
                            } else {
                                operation.handleSuccess(results);
                            }
                            break;
                        case "update":
                            if (!messageHandler.update(operation)) {
                                if (continueOnError) {
                                    operation.handleError(results);
                                } else {
                                    result.error(error.code, error.message, error.details);
                                    return;
                                }
                            } else {
                                operation.handleSuccess(results);
                            }
                            break;

                        case "insert":
                            if (!messageHandler.insert(operation)) {
                                if (continueOnError) {
                                    operation.handleError(results);
                                } else {
                                    result.error(error.code, error.message, error.details);
                                    return;
                                }
                            } else {
                                operation.handleSuccess(results);
                            }
                            break;

                        case "execute":
                            if (!messageHandler.execute(operation)) {
                                if (continueOnError) {
                                    operation.handleError(results);
                                } else {
                                    result.error(error.code, error.message, error.details);
                                    return;
                                }
                            } else {
                                // Only execute records an explicit null success before appending,
                                // because it has no row data of its own to report.
                                operation.success(null);
                                operation.handleSuccess(results);
                            }
                            break;

                        // An unknown method ends the batch with a bad_param error even when
                        // continueOnError is set, and results gathered so far are not sent.
                        default: {
                            result.error(
                                "bad_param", TypeDispatcher.concat3("Batch method '", method, "' not supported"), null);
                            return;
                        }
                    }
                }
                // When noResult is set the collected entries are discarded and the caller gets
                // null; otherwise it gets the list in operation order.
                if (noResult) {
                    result.success(null);
                } else {
                    result.success(results);
                }
                return;
            case 11:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) additionalEvictionFunction, (Format) evictionFunction, (DecoderReuseEvaluation) timestamp);
                return;
            case 12:
                FlutterFirebaseAnalyticsPlugin.n((FlutterFirebaseAnalyticsPlugin) additionalEvictionFunction, (Map) evictionFunction, (TaskCompletionSource) timestamp);
                return;
            case 13:
                FlutterFirebaseCorePlugin.h((FlutterFirebaseCorePlugin) additionalEvictionFunction, (f) evictionFunction, (TaskCompletionSource) timestamp);
                return;
            case 14:
                FirebaseRemoteConfigPlugin.c((FirebaseRemoteConfigPlugin) additionalEvictionFunction, (f) evictionFunction, (TaskCompletionSource) timestamp);
                return;
            case 15:
                WebViewClientProxyApi.WebViewClientImpl.j((WebViewClientProxyApi.WebViewClientImpl) additionalEvictionFunction, (WebView) evictionFunction, (ClientCertRequest) timestamp);
                return;
            case 16:
                A3.a((A3) additionalEvictionFunction, (ViewGroup) evictionFunction, (Ao) timestamp);
                return;
            // Every action code not matched above, not only 17, reaches this branch.
            default:
                xa_2.a((xa_2) additionalEvictionFunction, (String) evictionFunction, (String) timestamp);
                return;
        }
    }
}
