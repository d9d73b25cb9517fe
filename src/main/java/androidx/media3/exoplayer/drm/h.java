/*
 * Packs a deferred static call into a Runnable. The constructor stores an integer tag and three
 * objects in final fields, and run switches on the tag, casts the objects to the parameter types
 * the chosen helper expects, and invokes it. Tags 0 through 17 each select a different helper, and
 * any other tag falls to the default branch. Instances share no state, so each Runnable carries
 * everything its single call needs.
 */
package androidx.media3.exoplayer.drm;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.InputEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessClientAdapter;
import androidx.webkit.internal.WebViewRenderProcessImpl;

import com.adsurge.adn.k.z_2;
import com.applovin.impl.a1_2;
import com.applovin.impl.q0;
import com.applovin.impl.u0;
import com.facebook.bolts.CancellationToken;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.google.common.util.concurrent.b0_2;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ik;
import com.inmobi.media.l1_2;
import com.inmobi.media.xa_2;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.yandex.mobile.ads.impl.e40;

import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig;
import io.appmetrica.analytics.impl.w0_2;
import io.bidmachine.media3.common.util.Util;
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class h implements Runnable {
	public final int b;
	public final Object c_4;
	public final Object d;
	public final Object e;

	/**
	 * The target is the first parameter but lands in c_4, and the tag comes second; if a caller
	 * pairs a tag with objects of other types, run can throw ClassCastException when it casts
	 * them.
	 */
	public h(Object target, int type, Object first, Object second) {
		this.b = type;
		this.c_4 = target;
		this.d = first;
		this.e = second;
	}

	@Override
	public void run() {
		switch(this.b) {
		case 0:
			// Tag 0 takes the dispatcher from c_4, the listener from d and the exception from e.
			Exception exception = (Exception)this.e;
			DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher)this.c_4, (DrmSessionEventListener)this.d, exception);
			break;
		case 1:
			WebViewRenderProcessImpl renderProcess = (WebViewRenderProcessImpl)this.e;
			WebViewRenderProcessClientAdapter.b((WebViewRenderProcessClient)this.c_4, (WebView)this.d, renderProcess);
			break;
		case 2:
			CustomTabsSession session = (CustomTabsSession)this.e;
			a1_2.a((a1_2)this.c_4, (List)this.d, session);
			break;
		case 3:
			InputEvent inputEvent = (InputEvent)this.e;
			com.applovin.impl.sdk.r_2.b((com.applovin.impl.sdk.r_2)this.c_4, (List)this.d, inputEvent);
			break;
		case 4:
			Activity activity = (Activity)this.e;
			u0.b((u0)this.c_4, (q0)this.d, activity);
			break;
		case 5:
			// For tag 5 the first slot, c_4, holds the cancellation token rather than a receiver,
			// and the completion source and callable follow in d and e.
			TaskCompletionSource completionSource = (TaskCompletionSource)this.d;
			Callable callable = (Callable)this.e;
			Task.Companion.a((CancellationToken)this.c_4, completionSource, callable);
			break;
		case 6:
			// Tag 6 passes its strings out of slot order: the string in c_4 goes between the
			// context in d and the key in e.
			Context context = (Context)this.d;
			String key = (String)this.e;
			FetchedAppGateKeepersManager.a(context, (String)this.c_4, key);
			break;
		case 7:
			List list = (List)this.e;
			com.ironsource.mediationsdk.c.c((AbstractAdapter)this.c_4, (String)this.d, list);
			break;
		case 8:
			Throwable throwable = (Throwable)this.e;
			RewardedAdEventListenerNotifications.m((EventListener)this.d, (RewardedAdEventListenerNotifications)this.c_4, throwable);
			break;
		case 9:
			ValueCallback valueCallback = (ValueCallback)this.e;
			com.unity3d.services.core.webview.WebView.b((com.unity3d.services.core.webview.WebView)this.c_4, (String)this.d, valueCallback);
			break;
		case 10:
			Response response = (Response)this.e;
			DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader)this.c_4, (Placement)this.d, response);
			break;
		case 11:
			Exception failure = (Exception)this.e;
			e40.a_2.a((e40.a_2)this.c_4, (e40)this.d, failure);
			break;
		case 12:
			Context appContext = (Context)this.d;
			AppMetricaLibraryAdapterConfig config = (AppMetricaLibraryAdapterConfig)this.e;
			w0_2.a((w0_2)this.c_4, appContext, config);
			break;
		case 13:
			// Tag 13 passes e uncast, so a value of any type, including null, reaches Util.e
			// unchanged.
			Util.e((b0_2)this.c_4, (Runnable)this.d, this.e);
			break;
		case 14:
			com.google.android.gms.tasks.TaskCompletionSource taskSource = (com.google.android.gms.tasks.TaskCompletionSource)this.e;
			FlutterFirebaseCrashlyticsPlugin.k((FlutterFirebaseCrashlyticsPlugin)this.c_4, (Map)this.d, taskSource);
			break;
		case 15:
			String url = (String)this.e;
			WebViewClientProxyApi.WebViewClientCompatImpl.n((WebViewClientProxyApi.WebViewClientCompatImpl)this.c_4, (WebView)this.d, url);
			break;
		case 16:
			// Tag 16 is the one branch that calls an instance method, and it calls it on c_4
			// itself, so a null target here gives a NullPointerException.
			Pair pair = (Pair)this.d;
			Exception pairError = (Exception)this.e;
			((z_2.a_2)this.c_4).a(pair, pairError);
			break;
		case 17:
			Ik ik = (Ik)this.d;
			InMobiAdRequestStatus status = (InMobiAdRequestStatus)this.e;
			Ik.a((l1_2)this.c_4, ik, status);
			break;
		// Every tag outside 0 to 17 lands here, so an unrecognised tag still casts d and e to
		// String and calls the default helper with c_4.
		default:
			String first = (String)this.d;
			String second = (String)this.e;
			xa_2.b((xa_2)this.c_4, first, second);
		}

	}
}
