/*
 * Holds four lazily built singletons with typed getters for two of them; EventsServiceLocator also
 * reads lazyUserAgent directly as an AppEventsAdapter.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.JsonArrayDescriptor;
import com.moloco.sdk.internal.JsonObjectDescriptor;
import com.moloco.sdk.internal.ServiceFactoryV;
import com.moloco.sdk.internal.ServiceFactoryW;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import io.ktor.client.HttpClient;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class TransportServiceLocator {

    @NotNull
    public static final Lazy lazyHttpClient = LazyKt.lazy(new JsonArrayDescriptor(4));

    @NotNull
    public static final Lazy lazyUserAgent = LazyKt.lazy(new JsonObjectDescriptor(4));

    @NotNull
    public static final Lazy lazyAdapterC = LazyKt.lazy(new ServiceFactoryV(4));

    @NotNull
    public static final Lazy lazyPersistentTransport = LazyKt.lazy(new ServiceFactoryW(3));

    @NotNull
    public static HttpClient getHttpClient() {
        // JsonArrayDescriptor(4) builds the client on the first call; every caller then shares
        // that one HttpClient.
        return (HttpClient) lazyHttpClient.getValue();
    }

    @NotNull
    public static PersistentTransport getPersistentTransport() {
        // Same pattern over lazyPersistentTransport; the cast throws ClassCastException here if
        // the built value is not a PersistentTransport.
        return (PersistentTransport) lazyPersistentTransport.getValue();
    }
}
