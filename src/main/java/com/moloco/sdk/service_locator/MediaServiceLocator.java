/*
 * Holds two lazily built singletons and a typed getter for the media configuration.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ironsource.mediationsdk.b0_2;
import com.moloco.sdk.internal.AdapterFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MediaServiceLocator {

    @NotNull
    public static final Lazy lazyMediaConfig = LazyKt.lazy(new AdapterFactory(4));

    @NotNull
    public static final Lazy lazyMediaAdapter = LazyKt.lazy(new b0_2(4));

    @NotNull
    public static MediaConfig getMediaConfig() {
        // Returns the object AdapterFactory(4) built on the first call; every later call returns
        // that same object.
        return (MediaConfig) lazyMediaConfig.getValue();
    }
}
