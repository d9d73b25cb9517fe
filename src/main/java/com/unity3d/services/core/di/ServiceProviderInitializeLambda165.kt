/*
 * Builds the AwaitInitialization service as a CommonAwaitInitialization over the registered
 * SessionRepository; ServiceProviderInitializeLambda166 resolves the AwaitInitialization type as
 * one of its inputs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonAwaitInitialization

class ServiceProviderInitializeLambda165(
    private val registry: ServicesRegistry,
) : Function0<AwaitInitialization> {
    override operator fun invoke(): AwaitInitialization =
        CommonAwaitInitialization(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
}
