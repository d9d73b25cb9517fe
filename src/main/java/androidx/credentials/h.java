/*
 * Static wrappers that create platform builders or switch flags on existing objects. The flag
 * setters use fixed values, so callers cannot turn these options off through them.
 */
package androidx.credentials;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.app.BroadcastOptions;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.BeginGetCredentialRequest;
import android.widget.EditText;

import java.util.List;

public final class h {
    public static WebTriggerRegistrationRequest.Builder h(List trigger, Uri destination) {
        // The trigger list comes first and the destination second, the same order as the platform
        // builder.
        return new WebTriggerRegistrationRequest.Builder(trigger, destination);
    }

    public static BroadcastOptions i(BroadcastOptions options) {
        // Always enables identity sharing and returns the options for chaining.
        return options.setShareIdentityEnabled(true);
    }

    public static android.credentials.GetCredentialRequest.Builder k(Bundle data) {
        // Starts a request builder from the caller's data. Credential options are added later with
        // i.w, and the origin with l.t.
        return new android.credentials.GetCredentialRequest.Builder(data);
    }

    public static BeginGetCredentialRequest.Builder n() {
        // Returns an empty builder. i.y supplies its calling-app info.
        return new BeginGetCredentialRequest.Builder();
    }

    public static void r() {
    }

    public static void t(android.credentials.CreateCredentialRequest.Builder builder, String origin) {
        // Sets the origin on a create-request builder. This is the create-side counterpart of l.t.
        builder.setOrigin(origin);
    }

    public static void u(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void w(EditText editText) {
        // Always marks the text field as a handwriting delegate. This method gives no way to clear
        // the flag.
        editText.setIsHandwritingDelegate(true);
    }
}
