/*
 * Keeps one map of InterstitialAd objects keyed by String, and offers a helper that builds a
 * Handler bound to the calling thread's Looper.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.publisher.InterstitialAd;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UnityInterstitialRegistry {

    @NotNull
    public final io.ktor.util.collections.a_2<String, InterstitialAd> interstitialAds = new io.ktor.util.collections.a_2<>();

    @NotNull
    public static Handler createMainHandler() {
        // myLooper() is the current thread's Looper, and it is null on a thread that never called
        // Looper.prepare().
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            throw new IllegalStateException("Can't create handler inside thread " + Thread.currentThread() + " that has not called Looper.prepare()");
        }
        return new Handler(myLooper);
    }
}
