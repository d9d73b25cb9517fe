/*
 * Static wrappers that forward to platform setters and change the passed object in place rather
 * than returning it.
 */
package androidx.credentials;

import android.app.ActivityOptions;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.RemoteEntry;

public final class b_2 {
    public static void p() {
    }

    public static void r(ActivityOptions options) {
        // Sets the pending-intent background-start mode to the fixed value 1. The setter's return
        // value is dropped, so this only changes the options in place.
        options.setPendingIntentBackgroundActivityStartMode(1);
    }

    /**
     * Replaces any remote entry already set on the builder, because the setter holds one entry and
     * does not append.
     */
    public static void v(BeginGetCredentialResponse.Builder builder, RemoteEntry entry) {
        builder.setRemoteCredentialEntry(entry);
    }

    public static void x() {
    }

    public static void y() {
    }

    public static void z() {
    }
}
