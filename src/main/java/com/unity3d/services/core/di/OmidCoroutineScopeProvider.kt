/*
 * Produces the CoroutineScope by handing three registry lookups to
 * UnityAdsModule.omidCoroutineScope, which builds the scope itself.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class OmidCoroutineScopeProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Function0<CoroutineScope> {
    /**
     * The exception handler and the Job come from qualified keys, sdk and public_job, so only
     * those registrations are used.
     */
    override fun invoke(): CoroutineScope =
        module.omidCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)),
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)),
            registry.resolveService(ServiceKey("public_job", Job::class)),
        )
}
