/*
 * Creates TriggerInitializeListener with the CoroutineDispatcher registered as main_dispatcher,
 * not the default_dispatcher one used by the event observers.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

internal class TriggerInitializeListenerProvider(private val registry: ServicesRegistry) :
    Function0<TriggerInitializeListener> {
    override fun invoke(): TriggerInitializeListener =
        TriggerInitializeListener(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)),
        )
}
