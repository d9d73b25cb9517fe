/*
 * Provides the coroutine scope made by UnityAdsModule.loadCoroutineScope from the registry's
 * ISDKDispatchers, the "sdk" CoroutineExceptionHandler and the "public_job" CompletableJob.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

internal class ServiceProvider_initialize_1_8(
  private val module: UnityAdsModule,
  private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
  override fun invoke(): CoroutineScope {
    // It takes the same three dependencies as the provider that calls initCoroutineScope. Only the
    // module method differs, so whatever separates the two scopes lies in UnityAdsModule.
    return module.loadCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,registry.resolveService(ServiceKey("public_job", CompletableJob::class)) as CompletableJob)
  }
}
