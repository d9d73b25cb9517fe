/*
 * Holds seven lazily built process-wide values and typed getters for two of them. Other locators
 * read these directly; for example, EventsServiceLocator uses lazyOrtbModel, getNetworkClient and
 * getEventsManager when it builds an EventsService.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.acm.http.ProviderDispatcher;
import com.moloco.sdk.internal.JsonArrayDescriptor;
import com.moloco.sdk.internal.JsonObjectDescriptor;
import com.moloco.sdk.internal.ortb.OrtbFactoryFunction;
import com.moloco.sdk.internal.ortb.model.JsonLiteralDescriptor;
import com.moloco.sdk.internal.ortb.model.JsonNullDescriptor;
import com.moloco.sdk.internal.services.EventsManager;
import com.moloco.sdk.internal.services.NetworkClient;
import com.moloco.sdk.internal.services.encryption.EncryptionDefaultsFunction;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NetworkServiceLocator {

    @NotNull
    public static final Lazy lazyNetworkClient = LazyKt.lazy(new ProviderDispatcher(5));

    @NotNull
    public static final Lazy lazyEncryption = LazyKt.lazy(new EncryptionDefaultsFunction(1));

    @NotNull
    public static final Lazy lazyOrtbClient = LazyKt.lazy(new OrtbFactoryFunction(2));

    @NotNull
    public static final Lazy lazyOrtbModel = LazyKt.lazy(new JsonLiteralDescriptor(3));

    @NotNull
    public static final Lazy lazyOrtbRequest = LazyKt.lazy(new JsonNullDescriptor(5));

    @NotNull
    public static final Lazy lazyAdapterF = LazyKt.lazy(new JsonArrayDescriptor(3));

    @NotNull
    public static final Lazy lazyAdapterG = LazyKt.lazy(new JsonObjectDescriptor(3));

    @NotNull
    public static NetworkClient getNetworkClient() {
        // ProviderDispatcher(5) builds the client on the first call, and later calls return that
        // cached instance.
        return (NetworkClient) lazyNetworkClient.getValue();
    }

    @NotNull
    public static EventsManager getEventsManager() {
        // Unwraps lazyEncryption, which EncryptionDefaultsFunction(1) builds, and casts it to
        // EventsManager. The cast throws ClassCastException here if the value has another type.
        return (EventsManager) lazyEncryption.getValue();
    }
}
