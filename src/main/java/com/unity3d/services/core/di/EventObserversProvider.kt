/*
 * Groups the operative, diagnostic and transaction event observers into one EventObservers value,
 * resolving each from the registry by its class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver

internal class EventObserversProvider(private val registry: ServicesRegistry) : Function0<EventObservers> {
    /**
     * The lookups run left to right, and all of them finish before EventObservers is constructed.
     */
    override fun invoke(): EventObservers =
        EventObservers(
            registry.resolveService(ServiceKey("", OperativeEventObserver::class)),
            registry.resolveService(ServiceKey("", DiagnosticEventObserver::class)),
            registry.resolveService(ServiceKey("", TransactionEventObserver::class)),
        )
}
