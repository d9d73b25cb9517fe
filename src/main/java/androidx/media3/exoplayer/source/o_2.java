/*
 * Carries one deferred call as a Runnable: a type code and four untyped values are fixed at
 * construction. run() casts them to the parameter types of the branch the code selects and passes
 * them to a static helper. Codes 0 to 8 forward to a media-source event dispatch, WebView
 * callbacks or helpers of other libraries. Any other code hands an outgoing event to a transport
 * backend through an event scheduler and reports the outcome to a callback.
 */
package androidx.media3.exoplayer.source;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.media3.exoplayer.analytics.i0;

import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.yandex.mobile.ads.impl.su0;
import com.yandex.mobile.ads.impl.y21;

import io.bidmachine.iab.mraid.MraidPlacementType;
import io.bidmachine.rendering.internal.adform.html.a_2;
import io.bidmachine.util.Executable;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.logging.Logger;

import org.json.JSONObject;

import transport.OutgoingEvent;

public final class o_2 implements Runnable {
    public final Object d;
    public final Object e;
    public final Object f;
    /**
     * Selects the branch in run(); if the stored values do not match that branch's types, a
     * ClassCastException is thrown when the task runs, not when it is built.
     */
    public final int b;

    /**
     * Target passed first to each helper; in the default branch it must be the event scheduler.
     */
    public final Object c;

    public o_2(Object target, Object arg1, Object arg2, Object arg3, int type) {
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
                MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher)this.c, (MediaSourceEventListener)this.d, (LoadEventInfo)this.e, (MediaLoadData)this.f);
                return;
            case 1:
                com.applovin.impl.i.a((com.applovin.impl.i)this.c, (com.applovin.impl.i.b_2)this.d, (String)this.e, (String)this.f);
                return;
            case 2:
                y21.b((Context)this.c, (su0)this.d, (y21.a_2)this.e, (y21)this.f);
                return;
            case 3:
                String data = (String)this.f;
                a_2.G((a_2)this.c, (MraidPlacementType)this.d, (String)this.e, data);
                return;
            case 4:
                io.bidmachine.rendering.internal.l.b((io.bidmachine.rendering.internal.l)this.c, (Context)this.d, (Uri)this.e, (Executable)this.f);
                return;
            case 5:
                WebViewClientProxyApi.WebViewClientCompatImpl.x((WebViewClientProxyApi.WebViewClientCompatImpl)this.c, (WebView)this.d, (Message)this.e, (Message)this.f);
                return;
            case 6:
                WebViewClientProxyApi.WebViewClientCompatImpl.v((WebViewClientProxyApi.WebViewClientCompatImpl)this.c, (WebView)this.d, (WebResourceRequest)this.e, (WebResourceResponse)this.f);
                return;
            case 7:
                WebViewClientProxyApi.WebViewClientImpl.c((WebViewClientProxyApi.WebViewClientImpl)this.c, (WebView)this.d, (Message)this.e, (Message)this.f);
                return;
            case 8:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter)this.c, (JSONObject)this.d, (NativeAdSmashListener)this.e, (String)this.f);
                return;
            default:
                // Hand the event to its registered backend and report the outcome to the callback.
                transport.EventRoute route = (transport.EventRoute)this.d;
                String backendName = route.backendName;
                callbacks.ScheduleCallback callback = (callbacks.ScheduleCallback)this.e;
                OutgoingEvent event = (OutgoingEvent)this.f;
                scheduling.EventScheduler scheduler = (scheduling.EventScheduler)this.c;
                // The scheduler is dereferenced before the try block, so a null target throws
                // NullPointerException out of run() and never reaches the callback.
                scheduler.getClass();
                Logger logger = scheduling.EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the route's name; an unknown name is reported to
                    // the callback as an IllegalArgumentException, not thrown.
                    backends.EventBackend backend = scheduler.backends.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onScheduled(new IllegalArgumentException(message));
                    } else {
                        OutgoingEvent decorated = backend.decorate(event);
                        // Delivery is queued on the scheduler's executor, so success is reported
                        // once the decorated event is submitted, not once the backend has handled
                        // it.
                        scheduler.executor.execute(new i0(scheduler, 7, route, decorated));
                        callback.onScheduled(null);
                    }
                } catch (Exception ex) {
                    logger.warning("Error scheduling event " + ex.getMessage());
                    callback.onScheduled(ex);
                }
                return;
        }
    }
}
