/*
 * Builds TransactionEventObserver from six lookups: GetUniversalRequestForPayLoad, the
 * default_dispatcher dispatcher, TransactionEventRepository, GatewayClient, the other_req request
 * policy and a ByteStringDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class TransactionEventObserverProvider(private val registry: ServicesRegistry) : Function0<TransactionEventObserver> {
    /**
     * Unlike the operative and diagnostic observers, this one takes GatewayClient and a request
     * policy, and no UniversalRequestDataSource or BackgroundWorker. Its ByteStringDataSource is
     * selected by the iap_transaction.pb qualifier, so a data source registered under another name
     * is not used here.
     */
    override fun invoke(): TransactionEventObserver =
        TransactionEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)),
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", TransactionEventRepository::class)),
            registry.resolveService(ServiceKey("", GatewayClient::class)),
            registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)),
            registry.resolveService(
                ServiceKey(
                    "iap_transaction.pb",
                    ByteStringDataSource::class
                )
            ),
        )
}
