/*
 * Assembles LegacyShowUseCase from several parts: the dispatcher registered as main_dispatcher,
 * Show, the ad and session repositories, SendDiagnosticEvent, GetOperativeEventApi and
 * GetInitializationState.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

internal class LegacyShowUseCaseProvider(private val registry: ServicesRegistry) : Function0<LegacyShowUseCase> {
    /**
     * The seven lookups are passed by position and must stay in the constructor's order. The
     * main_dispatcher qualifier selects a different dispatcher from the default_dispatcher one
     * used by the event observers.
     */
    override fun invoke(): LegacyShowUseCase =
        LegacyShowUseCase(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", Show::class)),
            registry.resolveService(ServiceKey("", AdRepository::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
            registry.resolveService(ServiceKey("", GetOperativeEventApi::class)),
            registry.resolveService(ServiceKey("", GetInitializationState::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
}
