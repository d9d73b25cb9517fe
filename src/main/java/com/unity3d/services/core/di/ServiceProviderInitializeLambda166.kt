/*
 * Yields a GetAsyncHeaderBiddingToken implemented by CommonInitAwaitingGetHeaderBiddingToken,
 * wired from five registry lookups: GetHeaderBiddingToken, SendDiagnosticEvent,
 * GetInitializationState, AwaitInitialization and SessionRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent

class ServiceProviderInitializeLambda166(
    private val registry: ServicesRegistry,
) : Function0<GetAsyncHeaderBiddingToken> {
    /**
     * AwaitInitialization is requested by its interface type, the type
     * ServiceProviderInitializeLambda165 returns, so whatever is registered for that key reaches
     * this constructor. The lookups run left to right on each invoke.
     */
    override operator fun invoke(): GetAsyncHeaderBiddingToken =
        CommonInitAwaitingGetHeaderBiddingToken(
            registry.resolveService(ServiceKey("", GetHeaderBiddingToken::class)) as GetHeaderBiddingToken,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            registry.resolveService(ServiceKey("", AwaitInitialization::class)) as AwaitInitialization,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
}
