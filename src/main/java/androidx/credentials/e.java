/*
 * Static wrappers that build credential, media and measurement objects, and two setters that
 * change a caller's builder or view in place. The wrappers keep no state, and none depends on
 * another being called first.
 */
package androidx.credentials;

import android.adservices.measurement.WebTriggerParams;
import android.app.slice.Slice;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.CredentialEntry;
import android.service.credentials.RemoteEntry;

import com.google.android.material.search.SearchBar;

public final class e {
    public static WebTriggerParams.Builder j(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    /**
     * The argument order is reversed here. This method takes data first, but the platform
     * constructor takes the type first, so callers must pass the Bundle before the type string.
     */
    public static android.credentials.Credential n(Bundle data, String type) {
        return new android.credentials.Credential(type, data);
    }

    public static MediaPlayer o(Context context) {
        // Creates a new player bound to the given context. The caller owns the player and must
        // release it.
        return new MediaPlayer(context);
    }

    public static CredentialEntry q(BeginGetCredentialOption option, Slice slice) {
        // Ties the entry to the option it answers, with the slice carrying its display content.
        return new CredentialEntry(option, slice);
    }

    public static void w(BeginCreateCredentialResponse.Builder builder, RemoteEntry entry) {
        // Sets the single remote create entry and replaces any entry set before.
        builder.setRemoteCreateEntry(entry);
    }

    public static void x(SearchBar bar, float left, float right) {
        // Only the left and right offsets come from the caller. The top and bottom offsets are
        // always 0.
        bar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f);
    }
}
