/*
 * Constructs an InitializeStateLoadCache on demand with the registry's ISDKDispatchers, so that
 * service has to be registered before this factory is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

class ServiceProviderInitializeLambda152(
    private val registry: ServicesRegistry,
) : Function0<InitializeStateLoadCache> {
    override operator fun invoke() =
        InitializeStateLoadCache(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
}
