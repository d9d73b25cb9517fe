/*
 * Bundles one deferred call as a Runnable. run() switches on the type code, casts the target and
 * three stored values to the chosen helper's parameter types and calls it. Codes 0 to 8 forward to
 * a media-source event dispatch, work scheduling, task continuation, plugin, WebView or banner
 * helpers. Any other code reports a load event straight to a listener, using the window index and
 * field b read from the dispatcher held as the target.
 */
package androidx.media3.exoplayer.source;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.amazon.aps.shared.util.APSNetworkManager;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Continuation;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.ironsource.adapters.ogury.banner.OguryBannerAdapter;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.smaato.sdk.core.linkhandler.LinkHandler;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.List;

import loading.LoadDataRecord;
import loading.LoadEventRecord;

public final class p implements Runnable {
    public final Object d;
    public final Object e;
    public final Object f;
    public final int b;
    /**
     * Target object; in the default branch it must be the dispatcher whose fields a and b supply
     * the first two arguments of the listener call.
     */
    public final Object c;

    /**
     * Values are stored without checks; a mismatched type only fails when run() casts it.
     */
    public p(Object target, Object arg1, Object arg2, Object arg3, int type) {
        b = type;
        c = target;
        d = arg1;
        e = arg2;
        f = arg3;
    }

    @Override
    public final void run() {
        // Any code outside 0 to 8 falls to the default branch, so a wrong code shows up there as a
        // ClassCastException on the target, not as an error about the code.
        switch (this.b) {
            case 0:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher)this.c, (MediaSourceEventListener)this.d, (LoadEventInfo)this.e, (MediaLoadData)this.f);
                return;
            case 1:
                Schedulers.b((List)this.c, (WorkGenerationalId)this.d, (Configuration)this.e, (WorkDatabase)this.f);
                return;
            case 2:
                APSNetworkManager.a((APSNetworkManager)this.c, (String)this.d, (String)this.e, (String)this.f);
                return;
            case 3:
                Task.Companion.d((CancellationToken)this.c, (TaskCompletionSource)this.d, (Continuation)this.e, (Task)this.f);
                return;
            case 4:
                LinkHandler.d((LinkHandler)this.c, (String)this.d, (Runnable)this.e, (Runnable)this.f);
                return;
            case 5:
                com.google.android.gms.tasks.TaskCompletionSource completion = (com.google.android.gms.tasks.TaskCompletionSource)this.f;
                FlutterFirebaseCorePlugin.e((FlutterFirebaseCorePlugin)this.c, (GeneratedAndroidFirebaseCore.CoreFirebaseOptions)this.d, (String)this.e, completion);
                return;
            case 6:
                FlutterFirebaseFirestorePlugin.t((GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp)this.c, (String)this.d, (GeneratedAndroidFirebaseFirestore.Result)this.e, (GeneratedAndroidFirebaseFirestore.PigeonGetOptions)this.f);
                return;
            case 7:
                WebViewClientProxyApi.WebViewClientImpl.l((WebViewClientProxyApi.WebViewClientImpl)this.c, (WebView)this.d, (WebResourceRequest)this.e, (WebResourceResponse)this.f);
                return;
            case 8:
                OguryBannerAdapter.b((IronSourceBannerLayout)this.c, (BannerSmashListener)this.d, (OguryBannerAdapter)this.e, (String)this.f);
                return;
            default:
                com.google.android.exoplayer2.source.i.a_2 dispatcher = (com.google.android.exoplayer2.source.i.a_2)this.c;
                int windowIndex = dispatcher.a;
                // The listener stays untyped until the call, where it is cast; the dispatcher's
                // fields are read when the task runs, not when it was created.
                Object listener = this.d;
                LoadEventRecord loadInfo = (LoadEventRecord)this.e;
                LoadDataRecord loadData = (LoadDataRecord)this.f;
                ((com.google.android.exoplayer2.source.i)listener).j(windowIndex, dispatcher.b, loadInfo, loadData);
                return;
        }
    }
}
