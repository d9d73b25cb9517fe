/*
 * Supplies GetDiagnosticEventBatchRequest, which takes no dependencies, so this provider is a
 * singleton object without a registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest

internal object GetDiagnosticEventBatchRequestProvider : Function0<GetDiagnosticEventBatchRequest> {
    override fun invoke(): GetDiagnosticEventBatchRequest = GetDiagnosticEventBatchRequest()
}
