/*
 * Creates an AdPlayerScope bound to the dispatcher registered under "default_dispatcher", not the
 * "io_dispatcher" or "main_dispatcher" ones that other factories here use.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitializeLambda161(
    private val registry: ServicesRegistry,
) : Function0<AdPlayerScope> {
    override operator fun invoke() =
        AdPlayerScope(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
}
