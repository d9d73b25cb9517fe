/*
 * Builds a DataStore of ByteStringStore through the module's privacyDataStore, feeding it a
 * Context from the registry and the dispatcher registered under "io_dispatcher".
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

class ServiceProviderInitializeLambda15(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Function0<DataStore<ByteStringStoreOuterClass.ByteStringStore>> {
    /**
     * Both lookups run only when invoke is called, so both services must already be registered; a
     * service of the wrong type makes the cast throw ClassCastException.
     */
    override operator fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> =
        module.privacyDataStore(
            registry.resolveService(ServiceKey("", Context::class)) as Context,
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
}
