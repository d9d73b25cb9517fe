/*
 * Assembles an AndroidAttribution from the registered Context, ISDKDispatchers and
 * SessionRepository, and resolves all three each time invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.attribution.AndroidAttribution
import com.unity3d.services.core.domain.ISDKDispatchers

class ServiceProviderInitializeLambda160(
    private val registry: ServicesRegistry,
) : Function0<AndroidAttribution> {
    /**
     * Kotlin evaluates the arguments left to right, so if one lookup throws, the lookups after it
     * in the list are never attempted.
     */
    override operator fun invoke() =
        AndroidAttribution(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
}
