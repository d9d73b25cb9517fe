/*
 * Builds an AndroidExecuteAdViewerRequest from the "io_dispatcher" CoroutineDispatcher and the
 * HttpClient found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidExecuteAdViewerRequest
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.services.core.network.core.HttpClient
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProvider_initialize_1_75(
  private val registry: ServicesRegistry
) : Function0<ExecuteAdViewerRequest> {
  override fun invoke(): ExecuteAdViewerRequest {
    // The dispatcher is chosen by its name because other dispatchers share its type. Each call
    // resolves both dependencies and returns a new object.
    return AndroidExecuteAdViewerRequest(registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", HttpClient::class)) as HttpClient)
  }
}
