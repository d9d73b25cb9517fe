/*
 * Static helpers for credential-request assembly, ad-selection setup and a dimension conversion.
 * The credential helpers fit together: m builds calling-app info that y attaches to a request
 * builder, i builds options that w adds to a request builder, and n and z supply entries and
 * actions for responses. The other helpers stand alone.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.common.AdSelectionSignals;
import android.app.slice.Slice;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.RemoteEntry;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class i {
    public static void A() {
    }

    public static float a(float dp, DisplayMetrics metrics) {
        // Passes unit code 1 to the platform with the caller's value and metrics, and returns the
        // result of the reverse conversion that the platform computes.
        return TypedValue.deriveDimension(1, dp, metrics);
    }

    public static AdSelectionConfig.Builder c() {
        return new AdSelectionConfig.Builder();
    }

    public static AdSelectionSignals e() {
        // Builds the signals from the literal "{}", an empty JSON object, so no signal values are
        // carried.
        return AdSelectionSignals.fromString("{}");
    }

    public static android.credentials.CredentialOption.Builder i(String type, Bundle data, Bundle extra) {
        // Needs three arguments: the type string, the data Bundle and the extra Bundle, in that
        // order.
        return new android.credentials.CredentialOption.Builder(type, data, extra);
    }

    public static CallingAppInfo m(String packageName, SigningInfo info, String origin) {
        // Origin is the third argument. It comes after the package name and signing info.
        return new CallingAppInfo(packageName, info, origin);
    }

    public static RemoteEntry n(Slice slice) {
        return new RemoteEntry(slice);
    }

    public static void r() {
    }

    public static void w(android.credentials.GetCredentialRequest.Builder builder,
            android.credentials.CredentialOption option) {
        // Adds rather than replaces, so each call appends one more option to the request.
        builder.addCredentialOption(option);
    }

    public static void y(BeginGetCredentialRequest.Builder builder, CallingAppInfo info) {
        builder.setCallingAppInfo(info);
    }

    public static void z(BeginGetCredentialResponse.Builder builder, Action action) {
        // Adds to the authentication actions, which are kept apart from the plain actions that c.x
        // adds.
        builder.addAuthenticationAction(action);
    }
}
