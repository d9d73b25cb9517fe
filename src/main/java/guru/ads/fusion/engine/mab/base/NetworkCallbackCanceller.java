/*
 * Tears down a pending network wait by removing the wait state's runnable from its scheduler's
 * handler, then unregistering the connectivity callback.
 */
package guru.ads.fusion.engine.mab.base;

import android.net.ConnectivityManager;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkCallbackCanceller implements Cancellable {

    @NotNull
    public final NetworkWaitState waitState;

    @Nullable
    public final ConnectivityManager connectivityManager;

    @Nullable
    public final NetworkStateCallback callback;

    public NetworkCallbackCanceller(@NotNull NetworkWaitState networkWaitState, @Nullable ConnectivityManager connectivityManager, @Nullable NetworkStateCallback networkStateCallback) {
        this.waitState = networkWaitState;
        this.connectivityManager = connectivityManager;
        this.callback = networkStateCallback;
    }

    @Override
    public void cancel() {
        // The runnable is removed first, so it is off the handler even if unregistering then
        // throws.
        Runnable runnable = waitState.getRunnable();
        waitState.getScheduler().getHandler().removeCallbacks(runnable);
        // Failures while unregistering are ignored.
        try {
            // A null manager throws NullPointerException here, and the catch absorbs that too.
            connectivityManager.unregisterNetworkCallback(callback);
        } catch (Throwable th) {
            // cancel reports nothing either way.
        }
    }
}
