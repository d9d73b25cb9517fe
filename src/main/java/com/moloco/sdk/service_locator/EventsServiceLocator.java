/*
 * Keeps three lazily built singletons and assembles an EventsService from dependencies spread
 * across several locators. Each createEventsService call returns a new EventsService, while every
 * dependency it gets is a shared cached value.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ironsource.mediationsdk.b0_2;
import com.moloco.sdk.acm.http.ProviderDispatcher;
import com.moloco.sdk.internal.AdapterFactory;
import com.moloco.sdk.internal.services.AppEventsAdapter;
import com.moloco.sdk.internal.services.EventsUsageTracker;
import com.moloco.sdk.internal.services.ServiceQueue;
import com.moloco.sdk.internal.services.events.EventsService;
import com.moloco.sdk.internal.services.proto.ProtoStorage;
import com.moloco.sdk.internal.services.usertracker.UserTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreEventsAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class EventsServiceLocator {

    @NotNull
    public static final Lazy lazyEventsAdapter = LazyKt.lazy(new AdapterFactory(5));

    @NotNull
    public static final Lazy lazyEventsUsage = LazyKt.lazy(new b0_2(5));

    @NotNull
    public static final Lazy lazyProtoStorage = LazyKt.lazy(new ProviderDispatcher(7));

    @NotNull
    public static EventsService createEventsService() {
        // Argument order must match the EventsService constructor. Reading these values builds any
        // lazy not yet built in NetworkServiceLocator, TransportServiceLocator,
        // RenderServiceLocator and this class. Each cast throws ClassCastException if a lazy holds
        // another type.
        return new EventsService(NetworkServiceLocator.getNetworkClient(), (AppEventsAdapter) TransportServiceLocator.lazyUserAgent.getValue(), NetworkServiceLocator.getEventsManager(), (EventsUsageTracker) NetworkServiceLocator.lazyOrtbModel.getValue(), (UserTracker) lazyEventsUsage.getValue(), (ServiceQueue) RenderServiceLocator.lazyOrtbClientB.getValue(), (ProtoStorage) RenderServiceLocator.lazyEncryptionB.getValue(), (CoreEventsAdapter) lazyProtoStorage.getValue());
    }
}
