/*
 * Supplies a new AndroidTransactionEventRepository, which needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository

internal class ServiceProvider_initialize_1_73 : Function0<TransactionEventRepository> {
  override fun invoke(): TransactionEventRepository {
    return AndroidTransactionEventRepository()
  }

  companion object {
    @JvmField
    val INSTANCE = ServiceProvider_initialize_1_73()
  }
}
