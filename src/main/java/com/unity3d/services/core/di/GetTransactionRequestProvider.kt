/*
 * Supplies GetTransactionRequest as a CommonGetTransactionRequest built with DeviceInfoRepository
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.CommonGetTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

internal class GetTransactionRequestProvider(private val registry: ServicesRegistry) : Function0<GetTransactionRequest> {
    /**
     * The declared return type hides the concrete class from code that resolves
     * GetTransactionRequest.
     */
    override fun invoke(): GetTransactionRequest =
        CommonGetTransactionRequest(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
        )
}
