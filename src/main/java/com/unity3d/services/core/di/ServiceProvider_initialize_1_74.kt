/*
 * Creates a fresh OperativeEventRepository on every call, with no dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OperativeEventRepository

internal class ServiceProvider_initialize_1_74 :
    Function0<OperativeEventRepository> {
  override fun invoke(): OperativeEventRepository {
    return OperativeEventRepository()
  }

  companion object {
    @JvmField
    val INSTANCE = ServiceProvider_initialize_1_74()
  }
}
