/*
 * Builds OperativeEventObserver from five lookups, resolved in this order:
 * GetUniversalRequestForPayLoad, the default_dispatcher CoroutineDispatcher,
 * OperativeEventRepository, UniversalRequestDataSource and BackgroundWorker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class OperativeEventObserverProvider(private val registry: ServicesRegistry) : Function0<OperativeEventObserver> {
    /**
     * Unlike DiagnosticEventObserverProvider, this resolves no GetDiagnosticEventBatchRequest and
     * takes the operative repository instead of the diagnostic one. Both observers use the same
     * keys for the dispatcher, data source and worker.
     */
    override fun invoke(): OperativeEventObserver =
        OperativeEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)),
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)),
            registry.resolveService(ServiceKey("", BackgroundWorker::class)),
        )
}
