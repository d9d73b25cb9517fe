/*
 * Creates a CommonCacheFile, exposed as CacheFile, from the registry's CacheRepository and
 * SendDiagnosticEvent.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CacheFile
import com.unity3d.ads.core.domain.CommonCacheFile
import com.unity3d.ads.core.domain.SendDiagnosticEvent

internal class ServiceProvider_initialize_1_82(
  private val registry: ServicesRegistry
) : Function0<CacheFile> {
  override fun invoke(): CacheFile {
    // It takes the same two dependencies as the ClearCache provider, so both work on whatever
    // CacheRepository the registry returns.
    return CommonCacheFile(registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent)
  }
}
