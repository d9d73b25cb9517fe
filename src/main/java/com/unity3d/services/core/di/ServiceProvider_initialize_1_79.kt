/*
 * Supplies SendDiagnosticEvent as a new AndroidSendDiagnosticEvent built from the
 * DiagnosticEventRepository and GetDiagnosticEventRequest in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.AndroidSendDiagnosticEvent
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class ServiceProvider_initialize_1_79(
  private val registry: ServicesRegistry
) : Function0<SendDiagnosticEvent> {
  override fun invoke(): SendDiagnosticEvent {
    // The session, show, cache, clear-cache and WebView-error providers in this package resolve
    // SendDiagnosticEvent. Each call here resolves both dependencies again and returns a new
    // sender.
    return AndroidSendDiagnosticEvent(registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,registry.resolveService(ServiceKey("", GetDiagnosticEventRequest::class)) as GetDiagnosticEventRequest)
  }
}
