/*
 * Creates GetDiagnosticEventRequest with its only dependency, GetSharedDataTimestamps, fetched
 * from the registry by class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest

internal class GetDiagnosticEventRequestProvider(private val registry: ServicesRegistry) :
    Function0<GetDiagnosticEventRequest> {
    /**
     * Every call constructs a new instance.
     */
    override fun invoke(): GetDiagnosticEventRequest =
        GetDiagnosticEventRequest(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)),
        )
}
