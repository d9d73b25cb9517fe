/*
 * Supplies a new InitializeStateCreate on each call, built from the ISDKDispatchers the registry
 * resolves at that moment rather than when the factory is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateCreate

class ServiceProviderInitializeLambda150(
    private val registry: ServicesRegistry,
) : Function0<InitializeStateCreate> {
    override operator fun invoke() =
        InitializeStateCreate(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
}
