/*
 * Builds the transaction event manager from seven registry lookups: a coroutine scope, the store
 * monitor, transaction data and request builders, the transaction event repository, a byte-string
 * store and the diagnostic event sender.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.services.store.StoreMonitor
import kotlinx.coroutines.CoroutineScope

internal class TransactionEventManagerProvider(private val registry: ServicesRegistry) : () -> TransactionEventManager {
    override fun invoke(): TransactionEventManager {
        // Two lookups rely on names: the scope is keyed "transaction_scope" and the byte-string
        // store "iap_transaction.pb". Registering either under a different name makes the lookup
        // miss its service. The arguments are positional, so their order must follow
        // TransactionEventManager's constructor.
        return TransactionEventManager(
            registry.resolveService(ServiceKey("transaction_scope", CoroutineScope::class)),
            registry.resolveService(ServiceKey("", StoreMonitor::class)),
            registry.resolveService(ServiceKey("", GetTransactionData::class)),
            registry.resolveService(ServiceKey("", GetTransactionRequest::class)),
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)),
            registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)),
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)),
        )
    }
}
