/*
 * Static wrappers that start an ImageReader builder for given dimensions and read a typed
 * Parcelable extra from an Intent under a fixed key.
 */
package androidx.core.text.util;

import android.content.Intent;
import android.media.ImageReader;

public final class d {
    public static ImageReader.Builder c(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Object e(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", type);
    }
}
