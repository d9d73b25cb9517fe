/*
 * Builds an InitializeStateLoadWeb from three registry lookups: the ISDKDispatchers, the
 * InitializeStateNetworkError state and the HttpClient.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadWeb
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient

class ServiceProviderInitializeLambda153(
    private val registry: ServicesRegistry,
) : Function0<InitializeStateLoadWeb> {
    /**
     * Arguments are passed by position, so their order must match the constructor;
     * InitializeStateNetworkError is resolved here too, so that state must be registered before
     * this factory runs.
     */
    override operator fun invoke() =
        InitializeStateLoadWeb(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", InitializeStateNetworkError::class)) as InitializeStateNetworkError,
            registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient
        )
}
