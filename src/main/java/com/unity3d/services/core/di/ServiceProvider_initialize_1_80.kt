/*
 * Builds an AndroidSendWebViewClientErrorDiagnostics whose only dependency is the
 * SendDiagnosticEvent resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidSendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

internal class ServiceProvider_initialize_1_80(
  private val registry: ServicesRegistry
) : Function0<SendWebViewClientErrorDiagnostics> {
  override fun invoke(): SendWebViewClientErrorDiagnostics {
    // Throws ClassCastException if the registry entry for SendDiagnosticEvent is not of that type.
    // A new object is returned on every call.
    return AndroidSendWebViewClientErrorDiagnostics(registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
