/*
 * Wires GetOperativeEventApi to the operative event repository and to GetOperativeEventRequest,
 * both resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventApiProvider(private val registry: ServicesRegistry) :
    Function0<GetOperativeEventApi> {
    /**
     * Both arguments are passed by position, not by name, so their order must follow the
     * constructor's parameter order.
     */
    override fun invoke(): GetOperativeEventApi =
        GetOperativeEventApi(
            registry.resolveService(ServiceKey("", OperativeEventRepository::class)),
            registry.resolveService(ServiceKey("", GetOperativeEventRequest::class)),
        )
}
