/*
 * Assembles SendPrivacyUpdateRequest from GetPrivacyUpdateRequest, GatewayClient and the request
 * policy registered under other_req.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetPrivacyUpdateRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendPrivacyUpdateRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class SendPrivacyUpdateRequestProvider(private val registry: ServicesRegistry) :
    Function0<SendPrivacyUpdateRequest> {
    /**
     * The other_req qualifier picks one of several GetRequestPolicy registrations.
     * TriggerInitializationCompletedRequestProvider uses init_req instead, while
     * TransactionEventObserverProvider shares other_req with this provider.
     */
    override fun invoke(): SendPrivacyUpdateRequest =
        SendPrivacyUpdateRequest(
            registry.resolveService(ServiceKey("", GetPrivacyUpdateRequest::class)),
            registry.resolveService(
                ServiceKey(
                    "other_req",
                    GetRequestPolicy::class
                )
            ),
            registry.resolveService(ServiceKey("", GatewayClient::class)),
        )
}
