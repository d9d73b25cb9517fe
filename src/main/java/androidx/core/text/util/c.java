/*
 * Static wrappers that each make one platform call. Two return fixed package-manager flag objects,
 * and two read typed Parcelable extras from an Intent under fixed keys. One blocks on a sync
 * fence, and two register back-invoked callbacks. The methods share no state and can be called in
 * any order.
 */
package androidx.core.text.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.inmobi.media.ab_2;

import io.bidmachine.rendering.internal.d0_2;

public final class c {
    /**
     * Wraps the fixed flag value 8 in a ComponentInfoFlags object. A new object is made on each
     * call, and no flag is added or removed.
     */
    public static PackageManager.ComponentInfoFlags a() {
        return PackageManager.ComponentInfoFlags.of(8L);
    }

    public static PackageManager.PackageInfoFlags b() {
        return PackageManager.PackageInfoFlags.of(4096L);
    }

    /**
     * Reads the extra under a fixed key and asks for it typed as ab_2. The result is null when the
     * Intent has no such extra.
     */
    public static Object e(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", ab_2.class);
    }

    /**
     * The caller chooses the expected class, so one key can be read as whatever type the caller
     * passes.
     */
    public static Object f(Intent intent, Class type) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST", type);
    }

    /**
     * Waits with no timeout, so the calling thread stays blocked until the fence signals.
     */
    public static void g(SyncFence fence) {
        fence.awaitForever();
    }

    /**
     * Registers at priority 0 and adds nothing of its own. The callback stays registered until it
     * is unregistered on the same dispatcher.
     */
    public static void h(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    /**
     * Same registration as the method above. Because d0_2 is passed where an OnBackInvokedCallback
     * is required, d0_2 must implement that interface.
     */
    public static void i(OnBackInvokedDispatcher dispatcher, d0_2 callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
