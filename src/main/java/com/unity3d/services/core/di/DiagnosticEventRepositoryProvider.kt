/*
 * Creates the diagnostic event repository from a coroutine timer and a diagnostic request builder,
 * both resolved from the registry before construction.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.utils.CoroutineTimer

internal class DiagnosticEventRepositoryProvider(private val registry: ServicesRegistry) : () -> DiagnosticEventRepository {
    override fun invoke(): DiagnosticEventRepository {
        // Binding each dependency to an explicitly typed local ties the generic resolveService
        // call to the expected type. It also resolves the timer before the request builder.
        val coroutineTimer: CoroutineTimer = registry.resolveService(ServiceKey("", CoroutineTimer::class))
        val diagnosticEventRequest: GetDiagnosticEventRequest =
            registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class))
        return AndroidDiagnosticEventRepository(
            coroutineTimer,
            diagnosticEventRequest,
        )
    }
}
