/*
 * Creates a StoreMonitor around the StoreExceptionHandler resolved from the registry, the
 * interface type that ServiceProviderInitializeLambda157 returns as a
 * GatewayStoreExceptionHandler.
 */
package com.unity3d.services.core.di

import com.unity3d.services.store.StoreMonitor
import com.unity3d.services.store.core.StoreExceptionHandler

class ServiceProviderInitializeLambda155(
    private val registry: ServicesRegistry,
) : Function0<StoreMonitor> {
    override operator fun invoke() =
        StoreMonitor(
            registry.resolveService(ServiceKey("", StoreExceptionHandler::class)) as StoreExceptionHandler
        )
}
