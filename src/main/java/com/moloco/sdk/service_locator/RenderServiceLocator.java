/*
 * Holds five lazily built singletons and two accessors: one returns a cached StorageService, and
 * the other makes a new Renderer2 on each call. EventsServiceLocator reads lazyOrtbClientB and
 * lazyEncryptionB from here.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.acm.http.ProviderDispatcher;
import com.moloco.sdk.internal.android_context.AndroidContextProvider;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.internal.services.encryption.EncryptionDefaultsFunction;
import com.moloco.sdk.internal.ortb.OrtbFactoryFunction;
import com.moloco.sdk.internal.ortb.model.JsonLiteralDescriptor;
import com.moloco.sdk.internal.ortb.model.JsonNullDescriptor;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Renderer2;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RenderServiceLocator {

    @NotNull
    public static final Lazy lazyHttpClientFactory = LazyKt.lazy(new ProviderDispatcher(6));

    @NotNull
    public static final Lazy lazyEncryptionB = LazyKt.lazy(new EncryptionDefaultsFunction(2));

    @NotNull
    public static final Lazy lazyOrtbClientB = LazyKt.lazy(new OrtbFactoryFunction(3));

    @NotNull
    public static final Lazy lazyOrtbModelB = LazyKt.lazy(new JsonLiteralDescriptor(4));

    @NotNull
    public static final Lazy lazyOrtbRequestB = LazyKt.lazy(new JsonNullDescriptor(6));

    @NotNull
    public static Renderer2 createRenderer() {
        // Not cached: every call makes a new Renderer2 from whatever
        // AndroidContextProvider.getContext(null) returns.
        return new Renderer2(AndroidContextProvider.getContext(null));
    }

    @NotNull
    public static StorageService getStorage() {
        // Returns the value of lazyHttpClientFactory, built once by ProviderDispatcher(6), cast to
        // StorageService. Any other runtime type fails here with ClassCastException.
        return (StorageService) lazyHttpClientFactory.getValue();
    }
}
