/*
 * Creates an AndroidGetWebViewContainerUseCase from a Context, the AndroidWebViewClient,
 * SendWebViewClientErrorDiagnostics and two coroutine dispatchers, all resolved when invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitializeLambda163(
    private val registry: ServicesRegistry,
) : Function0<AndroidGetWebViewContainerUseCase> {
    /**
     * The last two arguments share the CoroutineDispatcher type and differ only by name,
     * "main_dispatcher" then "default_dispatcher". Swapping their keys would still compile and
     * cast, so this order must be kept in line with the constructor's parameters.
     */
    override operator fun invoke() =
        AndroidGetWebViewContainerUseCase(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("", AndroidWebViewClient::class)) as AndroidWebViewClient,
            registry.resolveService(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics,
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
}
