/*
 * Produces the Load use case by returning an AndroidLoad typed as the Load interface, so callers
 * depend only on Load. Its eight dependencies are resolved each time invoke runs, one registry
 * lookup apiece, and they are evaluated in argument order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitializeLambda164(
    private val registry: ServicesRegistry,
) : Function0<Load> {
    /**
     * GetRequestPolicy is looked up under the "ad_req" name, so a policy registered under any
     * other name is not picked up here. The dispatcher comes from "default_dispatcher", and every
     * argument is positional, so the order must match the constructor.
     */
    override operator fun invoke(): Load =
        AndroidLoad(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", GetAdRequest::class)) as GetAdRequest,
            registry.resolveService(ServiceKey("", GetAdPlayerConfigRequest::class)) as GetAdPlayerConfigRequest,
            registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", HandleGatewayAdResponse::class)) as HandleGatewayAdResponse,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository
        )
}
