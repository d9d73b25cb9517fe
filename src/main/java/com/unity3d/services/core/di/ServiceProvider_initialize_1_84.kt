/*
 * Builds a CommonGetAdObject, the GetAdObject implementation, whose only dependency is the
 * AdRepository resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.domain.CommonGetAdObject
import com.unity3d.ads.core.domain.GetAdObject

internal class ServiceProvider_initialize_1_84(
  private val registry: ServicesRegistry
) : Function0<GetAdObject> {
  override fun invoke(): GetAdObject {
    // The cast throws ClassCastException if the AdRepository entry has another type.
    return CommonGetAdObject(registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository)
  }
}
