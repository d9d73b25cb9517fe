package guru.ads.fusion.engine.mab.base;

import android.net.ConnectivityManager;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NetworkCallbackCanceller implements Cancellable {

    @NotNull
    public final NetworkWaitState request;

    @Nullable
    public final ConnectivityManager connectivityManager;

    @Nullable
    public final NetworkStateCallback callback;

    public NetworkCallbackCanceller(@NotNull NetworkWaitState networkWaitState, @Nullable ConnectivityManager connectivityManager, @Nullable NetworkStateCallback networkStateCallback) {
        this.request = networkWaitState;
        this.connectivityManager = connectivityManager;
        this.callback = networkStateCallback;
    }

    @Override
    public void cancel() {
        NetworkWaitState request = this.request;
        Runnable runnable = request.getRunnable();
        // The scheduled runnable is removed first, so it stays removed even if unregistering
        // throws.
        request.getScheduler().getHandler().removeCallbacks(runnable);
        ConnectivityManager connectivityManager = this.connectivityManager;
        NetworkStateCallback networkStateCallback = this.callback;
        // Failures while unregistering are ignored.
        try {
            // The manager and callback are nullable. A null manager throws here, and the catch
            // swallows it.
            connectivityManager.unregisterNetworkCallback(networkStateCallback);
        } catch (Throwable th) {
            // cancel reports nothing either way.
        }
    }
}
