/*
 * Turns the DataStore registered under the "privacy.pb" name into a ByteStringDataSource, using
 * the privacyDataStore overload that takes a store instead of a Context.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

class ServiceProviderInitializeLambda16(
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : Function0<ByteStringDataSource> {
    override operator fun invoke(): ByteStringDataSource =
        module.privacyDataStore(
            registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<ByteStringStoreOuterClass.ByteStringStore>
        )
}
