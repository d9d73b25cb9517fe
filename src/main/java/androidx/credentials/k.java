/*
 * Static wrappers over ad and URL request builders, plus one credential-entry factory. Two of them
 * set fixed values the caller cannot change.
 */
package androidx.credentials;

import android.adservices.common.AdData;
import android.adservices.customaudience.TrustedBiddingData;
import android.app.slice.Slice;
import android.net.http.UrlRequest;
import android.service.credentials.CreateEntry;

public final class k {
    public static AdData.Builder a(AdData.Builder builder) {
        // Always writes the same fixed metadata string and returns the builder for chaining.
        return builder.setMetadata("{'isRealAd': false}");
    }

    public static TrustedBiddingData.Builder c() {
        return new TrustedBiddingData.Builder();
    }

    public static UrlRequest.Builder i(UrlRequest.Builder builder) {
        // Allows direct execution without condition and returns the builder.
        return builder.setDirectExecutorAllowed(true);
    }

    public static CreateEntry m(Slice slice) {
        return new CreateEntry(slice);
    }

    public static void q() {
    }

    public static void u(UrlRequest.Builder builder, String method) {
        // The method string is passed on unchecked. The caller must supply a valid HTTP method.
        builder.setHttpMethod(method);
    }

    public static void x() {
    }
}
