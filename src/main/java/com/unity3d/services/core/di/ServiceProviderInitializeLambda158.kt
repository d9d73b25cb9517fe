/*
 * Builds a StoreEventListenerFactory from the registered StoreWebViewEventSender, the type
 * ServiceProviderInitializeLambda156 constructs, so the types chain from IEventSender to the
 * sender to the listener factory.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreWebViewEventSender
import com.unity3d.services.store.core.StoreEventListenerFactory

class ServiceProviderInitializeLambda158(
    private val registry: ServicesRegistry,
) : Function0<StoreEventListenerFactory> {
    override operator fun invoke() =
        StoreEventListenerFactory(
            registry.resolveService(ServiceKey("", StoreWebViewEventSender::class)) as StoreWebViewEventSender
        )
}
