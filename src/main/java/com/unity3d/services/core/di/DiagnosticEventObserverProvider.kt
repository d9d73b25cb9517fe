/*
 * Builds the diagnostic event observer from six registry lookups, passed by position in the order
 * the DiagnosticEventObserver constructor declares them.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class DiagnosticEventObserverProvider(private val registry: ServicesRegistry) : Function0<DiagnosticEventObserver> {
    /**
     * Each call resolves every dependency and constructs a new observer. The dispatcher is looked
     * up under the default_dispatcher qualifier, which sets it apart from other
     * CoroutineDispatcher registrations such as main_dispatcher.
     */
    override fun invoke(): DiagnosticEventObserver =
        DiagnosticEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            registry.resolveService(ServiceKey("", GetDiagnosticEventBatchRequest::class)),
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)),
            registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)),
            registry.resolveService(ServiceKey("", BackgroundWorker::class)),
        )
}
