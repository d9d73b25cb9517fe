/*
 * Builds an AndroidHandleOpenUrl around the Android Context obtained from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl
import com.unity3d.ads.core.domain.HandleOpenUrl

internal class ServiceProvider_initialize_1_77(
  private val registry: ServicesRegistry
) : Function0<HandleOpenUrl> {
  override fun invoke(): HandleOpenUrl {
    // Throws ClassCastException if the object registered for Context has another type.
    return AndroidHandleOpenUrl(registry.resolveService(ServiceKey("", Context::class)) as Context)
  }
}
