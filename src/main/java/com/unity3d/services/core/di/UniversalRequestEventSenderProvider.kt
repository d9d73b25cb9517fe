/*
 * Builds UniversalRequestEventSender from GatewayClient and HandleGatewayEventResponse, both
 * resolved from the registry by class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.HandleGatewayEventResponse
import com.unity3d.ads.core.domain.events.UniversalRequestEventSender
import com.unity3d.ads.gatewayclient.GatewayClient

internal class UniversalRequestEventSenderProvider(private val registry: ServicesRegistry) : Function0<UniversalRequestEventSender> {
    /**
     * The lookups run in argument order, and each call constructs a new sender.
     */
    override fun invoke(): UniversalRequestEventSender =
        UniversalRequestEventSender(
            registry.resolveService(ServiceKey("", GatewayClient::class)),
            registry.resolveService(ServiceKey("", HandleGatewayEventResponse::class)),
        )
}
