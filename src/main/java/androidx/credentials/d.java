/*
 * Static factories and one builder setter for platform request and sync objects. Each factory
 * returns a new instance on every call.
 */
package androidx.credentials;

import android.adservices.measurement.DeletionRequest;
import android.window.SurfaceSyncGroup;

public final class d {
    public static DeletionRequest.Builder f() {
        return new DeletionRequest.Builder();
    }

    public static android.credentials.CreateCredentialRequest.Builder j(android.credentials.CreateCredentialRequest.Builder builder) {
        // Sets the flag to true no matter what, then returns the same builder for chaining.
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static SurfaceSyncGroup o() {
        // Each call makes a new, separate group, even though every group gets the same fixed name
        // string.
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void v() {
    }

    public static void w() {
    }

    public static void x() {
    }
}
