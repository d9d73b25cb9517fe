/*
 * Builds the remote cache data source on demand, handing it the HttpClient that the registry holds
 * under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.services.core.network.core.HttpClient

internal class CacheDataSourceProvider(private val registry: ServicesRegistry): () -> CacheDataSource {
    override fun invoke(): CacheDataSource {
        // The lookup runs on every invoke, so each call depends on HttpClient already being
        // registered.
        return AndroidRemoteCacheDataSource(registry.resolveService(ServiceKey("", HttpClient::class)))
    }
}
