/*
 * Returns a freshly constructed InitializeStateError on every call, passing it the ISDKDispatchers
 * looked up in the registry when invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateError

class ServiceProviderInitializeLambda151(
    private val registry: ServicesRegistry,
) : Function0<InitializeStateError> {
    override operator fun invoke() =
        InitializeStateError(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
}
