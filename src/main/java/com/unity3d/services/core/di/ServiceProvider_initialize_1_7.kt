/*
 * Provides the coroutine scope built by UnityAdsModule.initCoroutineScope. At each call it
 * resolves the ISDKDispatchers, the "sdk" exception handler and the "public_job" job from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

internal class ServiceProvider_initialize_1_7(
  private val module: UnityAdsModule,
  private val registry: ServicesRegistry
) : Function0<CoroutineScope> {
  override fun invoke(): CoroutineScope {
    // Arguments are resolved left to right. The names pick specific entries, so changing a name
    // changes which handler or job the scope receives.
    return module.initCoroutineScope(registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,registry.resolveService(ServiceKey("public_job", CompletableJob::class)) as CompletableJob)
  }
}
