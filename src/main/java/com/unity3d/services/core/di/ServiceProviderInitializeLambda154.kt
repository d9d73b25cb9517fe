/*
 * Each invoke creates a new InitializeStateReset over the ISDKDispatchers resolved at that moment;
 * if the registry returns another type, the cast throws ClassCastException on that call.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateReset

class ServiceProviderInitializeLambda154(
    private val registry: ServicesRegistry,
) : Function0<InitializeStateReset> {
    override operator fun invoke() =
        InitializeStateReset(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
}
