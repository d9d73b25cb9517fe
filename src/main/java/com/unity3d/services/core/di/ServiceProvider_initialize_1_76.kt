/*
 * Returns a new AndroidGenerateByteStringId as the GetByteStringId implementation; it takes no
 * dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGenerateByteStringId
import com.unity3d.ads.core.domain.GetByteStringId

internal class ServiceProvider_initialize_1_76 : Function0<GetByteStringId> {
  override fun invoke(): GetByteStringId {
    return AndroidGenerateByteStringId()
  }

  companion object {
    @JvmField
    val INSTANCE = ServiceProvider_initialize_1_76()
  }
}
