/*
 * Wraps the registry's BuildHeaderBiddingToken in a CommonGetHeaderBiddingToken and returns it as
 * GetHeaderBiddingToken.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.CommonGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken

internal class ServiceProvider_initialize_1_85(
  private val registry: ServicesRegistry
) : Function0<GetHeaderBiddingToken> {
  override fun invoke(): GetHeaderBiddingToken {
    // The provider in this package that builds BuildHeaderBiddingToken resolves nine services of
    // its own.
    return CommonGetHeaderBiddingToken(registry.resolveService(ServiceKey("", BuildHeaderBiddingToken::class)) as BuildHeaderBiddingToken)
  }
}
