/*
 * Static wrappers for custom-audience and measurement builders, credential create requests and
 * exceptions, activity transitions and URL upload or range handling. Each wrapper makes one
 * platform call.
 */
package androidx.credentials;

import android.adservices.customaudience.CustomAudience;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.app.Activity;
import android.credentials.CreateCredentialException;
import android.net.Uri;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;
import android.os.Bundle;

import java.util.List;

public final class m {
    public static void A() {
    }

    public static void B() {
    }

    public static CustomAudience.Builder c() {
        return new CustomAudience.Builder();
    }

    public static WebSourceRegistrationRequest.Builder f(List sources, Uri destination) {
        // The source list comes first and the destination second, the same order as the platform
        // builder.
        return new WebSourceRegistrationRequest.Builder(sources, destination);
    }

    public static CreateCredentialException i(String type, String message) {
        // Builds the exception from the caller's strings and returns it without throwing it.
        return new CreateCredentialException(type, message);
    }

    public static android.credentials.CreateCredentialRequest.Builder j(String type, Bundle data, Bundle candidate) {
        // The type comes first, then the credential data, then the candidate-query data.
        return new android.credentials.CreateCredentialRequest.Builder(type, data, candidate);
    }

    public static void r() {
    }

    public static void u(Activity activity) {
        // Uses transition type 1 with both animation resources set to 0. This is the type-1
        // counterpart of l.s.
        activity.overrideActivityTransition(1, 0, 0);
    }

    public static void x(UploadDataSink sink) {
        // Reports one read as finished with the final-chunk flag set to false.
        sink.onReadSucceeded(false);
    }

    public static void y(UrlRequest.Builder builder, String rangeValue) {
        // Fixes the header name to Range. The caller's value is sent unchecked, so it must already
        // be a well-formed range.
        builder.addHeader("Range", rangeValue);
    }
}
