/*
 * Wraps the registered IEventSender in a new StoreWebViewEventSender on every call; the lookup
 * happens inside invoke, so the sender must be registered first.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.store.StoreWebViewEventSender

class ServiceProviderInitializeLambda156(
    private val registry: ServicesRegistry,
) : Function0<StoreWebViewEventSender> {
    override operator fun invoke() =
        StoreWebViewEventSender(
            registry.resolveService(ServiceKey("", IEventSender::class)) as IEventSender
        )
}
