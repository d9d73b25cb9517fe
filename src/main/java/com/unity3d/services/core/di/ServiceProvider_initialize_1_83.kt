/*
 * Creates a CommonClearCache, exposed as ClearCache, from the registry's CacheRepository and
 * SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.CommonClearCache
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceProvider_initialize_1_83(
  private val registry: ServicesRegistry
) : Function0<ClearCache> {
  override fun invoke(): ClearCache {
    // Each call returns a new CommonClearCache, while its two dependencies are whatever the
    // registry returns for those keys.
    return CommonClearCache(registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
