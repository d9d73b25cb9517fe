/*
 * Static wrappers that build credential-service objects or change builders and options. Each
 * wrapper passes its arguments straight to one platform constructor or method.
 */
package androidx.credentials;

import android.app.ActivityOptions;
import android.app.slice.Slice;
import android.credentials.GetCredentialException;
import android.service.credentials.Action;
import android.service.credentials.BeginGetCredentialResponse;

public final class c {
    /**
     * Makes the same setter call as the void variant in b_2 but returns the result, so the call
     * can be chained.
     */
    public static ActivityOptions g(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static GetCredentialException j(String type, String message) {
        // Builds the exception from the caller's type and message strings. The exception is
        // returned, not thrown.
        return new GetCredentialException(type, message);
    }

    public static Action o(Slice slice) {
        return new Action(slice);
    }

    public static void v() {
    }

    public static void x(BeginGetCredentialResponse.Builder builder, Action action) {
        // Appends to the builder's list of actions, so calling it twice adds two actions.
        builder.addAction(action);
    }
}
