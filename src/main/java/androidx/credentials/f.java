/*
 * Static factories for ad, measurement and credential request, response and exception objects.
 * Each factory passes its arguments unchanged to one platform constructor, except the ad builder,
 * which needs none, and returns the new object. There is no shared state and no required call
 * order.
 */
package androidx.credentials;

import android.adservices.common.AdData;
import android.adservices.measurement.WebSourceParams;
import android.credentials.ClearCredentialStateException;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.CallingAppInfo;

public final class f {
    public static AdData.Builder c() {
        return new AdData.Builder();
    }

    public static WebSourceParams.Builder g(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * Builds the exception from the caller's strings and returns it without throwing it.
     */
    public static ClearCredentialStateException i(String type, String message) {
        return new ClearCredentialStateException(type, message);
    }

    public static android.credentials.ClearCredentialStateRequest j(Bundle data) {
        // Wraps the caller's Bundle as the request data. Nothing in the Bundle is checked here.
        return new android.credentials.ClearCredentialStateRequest(data);
    }

    public static android.credentials.GetCredentialResponse m(android.credentials.Credential credential) {
        // Wraps exactly one credential, so a response made here always carries the single
        // credential passed in.
        return new android.credentials.GetCredentialResponse(credential);
    }

    public static BeginCreateCredentialRequest o(String type, Bundle data, CallingAppInfo info) {
        // The argument order matches the platform constructor: type, then data, then the calling
        // app's info.
        return new BeginCreateCredentialRequest(type, data, info);
    }

    public static void r() {
    }

    public static void w() {
    }
}
