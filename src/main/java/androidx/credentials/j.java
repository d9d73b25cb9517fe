/*
 * Static wrappers for a custom-audience request, a credential response, a broadcast, URL request
 * headers and a credential entry. Each wrapper makes one platform call with no shared state.
 */
package androidx.credentials;

import android.adservices.customaudience.LeaveCustomAudienceRequest;
import android.content.Context;
import android.content.Intent;
import android.net.http.UrlRequest;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CredentialEntry;

public final class j {
    public static LeaveCustomAudienceRequest.Builder d() {
        return new LeaveCustomAudienceRequest.Builder();
    }

    public static android.credentials.CreateCredentialResponse g(Bundle data) {
        // Wraps the caller's Bundle as the response data, with no checks.
        return new android.credentials.CreateCredentialResponse(data);
    }

    public static void n() {
    }

    public static void r(Context context, Intent intent, Bundle options) {
        // Passes null as the receiver permission, so receivers need no permission to get this
        // broadcast. The options Bundle is passed through unchanged.
        context.sendBroadcast(intent, null, options);
    }

    public static void s(UrlRequest.Builder builder, String userAgent) {
        // The header name is fixed, and only the value comes from the caller.
        builder.addHeader("User-Agent", userAgent);
    }

    public static void t(BeginGetCredentialResponse.Builder builder, CredentialEntry entry) {
        // Appends one entry, so repeated calls add more entries to the response.
        builder.addCredentialEntry(entry);
    }

    public static void v() {
    }
}
