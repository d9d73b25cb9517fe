/*
 * Creates an AndroidOpenMeasurementRepository from two registry entries: the CoroutineDispatcher
 * registered as "main_dispatcher" and the OmidManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class ServiceProvider_initialize_1_71(
  private val registry: ServicesRegistry
) : Function0<OpenMeasurementRepository> {
  override fun invoke(): OpenMeasurementRepository {
    // Several dispatchers share the CoroutineDispatcher type, so only the "main_dispatcher" name
    // selects this one. A wrong name would still compile and still pass the type cast.
    return AndroidOpenMeasurementRepository(registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager)
  }
}
