/*
 * Static wrappers for ad selection, custom audiences, measurement, credential builders, activity
 * transitions and URL requests. Most create one object or set one value and return at once. One
 * forwards a source registration whose result comes back later through the caller's callback on
 * the caller's executor. The wrappers share no state.
 */
package androidx.credentials;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.AdSelectionManager;
import android.adservices.adselection.ReportImpressionRequest;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.measurement.MeasurementManager;
import android.app.Activity;
import android.net.Uri;
import android.net.http.UploadDataProvider;
import android.net.http.UrlRequest;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;

import java.util.concurrent.Executor;

public final class l {
    public static ReportImpressionRequest b(long adSelectionId, AdSelectionConfig config) {
        // Pairs the selection id with the config it came from. The id is passed through unchecked.
        return new ReportImpressionRequest(adSelectionId, config);
    }

    public static AdTechIdentifier d() {
        // Builds the identifier from one fixed domain string, so every call names the same ad
        // tech.
        return AdTechIdentifier.fromString("facebook.com");
    }

    public static JoinCustomAudienceRequest.Builder e() {
        return new JoinCustomAudienceRequest.Builder();
    }

    public static BeginCreateCredentialResponse.Builder i() {
        return new BeginCreateCredentialResponse.Builder();
    }

    public static BeginGetCredentialOption j(String id, String type, Bundle data) {
        // Arguments go in as id, type and data, in the order the platform constructor uses.
        return new BeginGetCredentialOption(id, type, data);
    }

    public static void q(MeasurementManager manager, Uri sourceUri, Executor executor, OutcomeReceiver callback) {
        // Passes null as the input event. The outcome is delivered to the callback on the given
        // executor after this method returns.
        manager.registerSource(sourceUri, null, executor, callback);
    }

    public static void s(Activity activity) {
        // Uses transition type 0 with both animation resources set to 0. m.u uses type 1 with the
        // same zero resources.
        activity.overrideActivityTransition(0, 0, 0);
    }

    public static void t(android.credentials.GetCredentialRequest.Builder builder, String origin) {
        // Sets the origin on a get-request builder. This is the counterpart of h.t for create
        // requests.
        builder.setOrigin(origin);
    }

    public static void u(UrlRequest.Builder builder, UploadDataProvider provider, Executor executor) {
        // The provider is read on the given executor, so that executor must stay usable until the
        // upload ends.
        builder.setUploadDataProvider(provider, executor);
    }

    public static void v(UrlRequest.Builder builder, String name, String value) {
        // Unlike j.s and m.y, both the header name and the value come from the caller.
        builder.addHeader(name, value);
    }

    // Only performs the cast; the result is not used.
    public static void x(Object manager) {
        AdSelectionManager typed = (AdSelectionManager) manager;
    }
}
