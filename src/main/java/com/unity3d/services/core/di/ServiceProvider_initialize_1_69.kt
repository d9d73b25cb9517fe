/*
 * Supplies a LegacyUserConsentRepository. When invoked, it fetches the LegacyUserConsentDataSource
 * from the registry and wraps it in a new AndroidLegacyUserConsentRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

internal class ServiceProvider_initialize_1_69(
  private val registry: ServicesRegistry
) : Function0<LegacyUserConsentRepository> {
  override fun invoke(): LegacyUserConsentRepository {
    // The cast throws ClassCastException if the registry returns an object of another type for
    // this key.
    return AndroidLegacyUserConsentRepository(registry.resolveService(ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource)
  }
}
