/*
 * Provides Refresh by assembling an AndroidRefresh from four registry entries: the
 * "default_dispatcher" CoroutineDispatcher, GetAdDataRefreshRequest, the GetRequestPolicy named
 * "ad_req", and GatewayClient.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProvider_initialize_1_78(
  private val registry: ServicesRegistry
) : Function0<Refresh> {
  override fun invoke(): Refresh {
    // Both the dispatcher and the request policy are picked by name, so a wrong name pointing at
    // another entry of the same type would compile and cast without error. Arguments are resolved
    // left to right in constructor order.
    return AndroidRefresh(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest,registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient)
  }
}
