/*
 * Defers one of three calls in a Runnable, and the constructor used picks it. Each constructor
 * fixes the tag b and reuses the slots d, e, f, g and the int c for its own arguments. Tag 0
 * forwards offline license arguments, tag 1 forwards a web view error, and tag 2 updates a store.
 */
package androidx.media3.exoplayer.drm;

import android.webkit.WebView;

import androidx.media3.common.Format;

import com.google.common.util.concurrent.b0_2;
import com.google.firebase.firestore.model.o_2;
import com.google.protobuf.ByteString;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

import j9.p0;
import j9.q0;

import w8.e;

public final class r_2 implements Runnable {
	public final int b;
	public final Object d;
	public final int c;
	public final Object e;
	public final Object f;
	public final Object g;

	public r_2(com.google.firebase.firestore.local.a_2 store, h9.j entry, q0 targetData, int targetId, e keys) {
		this.b = 2;
		this.d = store;
		this.e = entry;
		this.f = targetData;
		this.c = targetId;
		this.g = keys;
	}

	public r_2(OfflineLicenseHelper helper, int mode, byte[] keySetId, b0_2 future, Format format) {
		this.b = 0;
		this.d = helper;
		this.c = mode;
		this.e = keySetId;
		this.f = future;
		this.g = format;
	}

	public r_2(WebViewClientProxyApi.WebViewClientImpl client, WebView webView, int errorCode, String description, String failingUrl) {
		this.b = 1;
		this.d = client;
		this.e = webView;
		this.c = errorCode;
		this.f = description;
		this.g = failingUrl;
	}

	@Override
	public void run() {
		switch(this.b) {
		case 0:
			b0_2 future = (b0_2)this.f;
			int mode = this.c;
			byte[] keySetId = (byte[])this.e;
			OfflineLicenseHelper.d((OfflineLicenseHelper)this.d, mode, keySetId, future, (Format)this.g);
			break;
		case 1:
			WebView webView = (WebView)this.e;
			int errorCode = this.c;
			WebViewClientProxyApi.WebViewClientImpl.w((WebViewClientProxyApi.WebViewClientImpl)this.d, webView, errorCode, (String)this.f, (String)this.g);
			break;
		default:
			com.google.firebase.firestore.local.a_2 store = (com.google.firebase.firestore.local.a_2)this.d;
			h9.j entry = (h9.j)this.e;
			o_2 version = entry.c;
			q0 targetData = (q0)this.f;
			// Only replace the stored target when the entry is newer
			if(version.compareTo(targetData.e) > 0) {
				// The replacement comes from targetData.a with an empty ByteString and the entry's
				// version. It is appended under the target id, and the target cache then gets the
				// replacement, the id and the keys in that order.
				q0 updated = targetData.a(ByteString.EMPTY, entry.c);
				store.k.append(this.c, updated);
				p0 targetCache = store.i_3;
				targetCache.g(updated);
				targetCache.e(this.c);
				targetCache.a((e)this.g, this.c);
			}

			// This runs whether or not a replacement happened: an entry whose version equals the
			// stored one makes compareTo return 0, skips the block, and is still passed to j.b.
			store.j.b(entry);
		}

	}
}
