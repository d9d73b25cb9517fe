/*
 * Creates the Job by passing the diagnostic event repository, resolved from the registry, to
 * UnityAdsModule.publicApiJob.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

internal class PublicApiJobProvider(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Function0<Job> {
    /**
     * The repository lookup runs first, and then each call delegates to the module again.
     */
    override fun invoke(): Job {
        return module.publicApiJob(
            registry.resolveService(
                ServiceKey(
                    "",
                    DiagnosticEventRepository::class
                )
            )
        )
    }
}
