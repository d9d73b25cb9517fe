/*
 * Holds one deferred call as a Runnable: a type code chosen at construction decides which static
 * helper run() invokes. The target and three stored values are cast to that helper's parameter
 * types. Codes 0 to 4 cover a media-source event dispatch and helpers of other libraries. Every
 * other code, not only 5, forwards a WebView SSL error with its handler.
 */
package androidx.media3.exoplayer.source;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.google.firebase.firestore.b_2;
import com.ironsource.Wd;
import com.ironsource.Yd;
import com.ironsource.ee_2;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;

import io.appmetrica.analytics.impl.D0;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.List;

public final class s_2 implements Runnable {
    public final Object d;
    public final Object e;
    public final Object f;
    /**
     * Selects the branch; the default has no code check, so an unexpected code is treated as the
     * SSL-error case and throws ClassCastException if the stored values are not of those types.
     */
    public final int b;
    public final Object c;

    /**
     * All four values are stored as given, with no checks.
     */
    public s_2(Object target, Object arg1, Object arg2, Object arg3, int type) {
        b = type;
        c = target;
        d = arg1;
        e = arg2;
        f = arg3;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                // Unlike the other media-event tasks in this package, this branch passes a period
                // id rather than load event info alongside the load data.
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher)this.c, (MediaSourceEventListener)this.d, (MediaSource.MediaPeriodId)this.e, (MediaLoadData)this.f);
                return;
            case 1:
                ee_2.i((Wd)this.c, (Context)this.d, (Yd)this.e, (Context)this.f);
                return;
            case 2:
                BaseAdLoader$assetDownloadListener$1.c((DownloadRequest)this.c, (BaseAdLoader)this.d, (BaseAdLoader$assetDownloadListener$1)this.e, (AssetDownloadListener.DownloadError)this.f);
                return;
            case 3:
                String message = (String)this.e;
                PluginErrorDetails details = (PluginErrorDetails)this.f;
                D0.a((D0) this.c, (String)this.d, message, details);
                return;
            case 4:
                FlutterFirebaseFirestorePlugin.p((b_2)this.c, (GeneratedAndroidFirebaseFirestore.AggregateSource)this.d, (List)this.e, (GeneratedAndroidFirebaseFirestore.Result)this.f);
                return;
            default:
                WebViewClientProxyApi.WebViewClientCompatImpl.l((WebViewClientProxyApi.WebViewClientCompatImpl)this.c, (WebView)this.d, (SslErrorHandler)this.e, (SslError)this.f);
                return;
        }
    }
}
