/*
 * Assembles the cache repository from five registry lookups: an IO dispatcher, cache-directory and
 * file-creation helpers, the remote cache data source and the Android context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.CreateFile
import com.unity3d.ads.core.domain.GetCacheDirectory
import kotlinx.coroutines.CoroutineDispatcher

internal class CacheRepositoryProvider(private val registry: ServicesRegistry): () -> CacheRepository {
    override fun invoke(): CacheRepository {
        // Arguments are positional and must follow AndroidCacheRepository's constructor order. The
        // dispatcher is found by the name "io_dispatcher" and the data source by "remote", so both
        // names must match the keys those services were registered under.
        return AndroidCacheRepository(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)),
            registry.resolveService(ServiceKey("", GetCacheDirectory::class)),
            registry.resolveService(ServiceKey("", CreateFile::class)),
            registry.resolveService(ServiceKey("remote", CacheDataSource::class)),
            registry.resolveService(ServiceKey("", Context::class)),
        )
    }
}
