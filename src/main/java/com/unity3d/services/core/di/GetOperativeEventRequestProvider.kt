/*
 * Builds GetOperativeEventRequest from GetByteStringId and from the device info, session and
 * campaign repositories, all looked up by class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest

internal class GetOperativeEventRequestProvider(private val registry: ServicesRegistry) : Function0<GetOperativeEventRequest> {
    /**
     * The four lookups run in argument order, and each call yields a new GetOperativeEventRequest.
     */
    override fun invoke(): GetOperativeEventRequest =
        GetOperativeEventRequest(
            registry.resolveService(ServiceKey("", GetByteStringId::class)),
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
            registry.resolveService(ServiceKey("", CampaignRepository::class)),
        )
}
