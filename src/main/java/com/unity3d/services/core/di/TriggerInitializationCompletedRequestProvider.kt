/*
 * Supplies TriggerInitializationCompletedRequest as AndroidTriggerInitializationCompletedRequest,
 * built from GetInitializationCompletedRequest, the init_req request policy, GatewayClient and
 * SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidTriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.gatewayclient.GatewayClient

internal class TriggerInitializationCompletedRequestProvider(private val registry: ServicesRegistry) :
    Function0<TriggerInitializationCompletedRequest> {
    /**
     * The init_req policy is a separate GetRequestPolicy registration from the other_req one used
     * by the privacy update and transaction providers, so each lookup resolves its own
     * registration. Callers see only the declared TriggerInitializationCompletedRequest type.
     */
    override fun invoke(): TriggerInitializationCompletedRequest =
        AndroidTriggerInitializationCompletedRequest(
            registry.resolveService(
                ServiceKey(
                    "",
                    GetInitializationCompletedRequest::class
                )
            ),
            registry.resolveService(
                ServiceKey(
                    "init_req",
                    GetRequestPolicy::class
                )
            ),
            registry.resolveService(ServiceKey("", GatewayClient::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
}
