/*
 * Builds a new AndroidMediationRepository on each invocation from the MediationDataSource held in
 * the registry, and exposes it as a MediationRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import com.unity3d.ads.core.data.repository.MediationRepository

internal class ServiceProvider_initialize_1_70(
  private val registry: ServicesRegistry
) : Function0<MediationRepository> {
  override fun invoke(): MediationRepository {
    // Throws ClassCastException if the registered object is not a MediationDataSource.
    return AndroidMediationRepository(registry.resolveService(ServiceKey("", MediationDataSource::class)) as MediationDataSource)
  }
}
