/*
 * Wraps the DataStore registered under the name "universal_request.pb" in a
 * UniversalRequestDataSource.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource

internal class UniversalRequestDataSourceProvider(private val registry: ServicesRegistry) : () -> UniversalRequestDataSource {
    override fun invoke(): UniversalRequestDataSource {
        // The DataStore type is only erased here, so the entry stored under that name must hold
        // the record type that UniversalRequestDataSource expects.
        return UniversalRequestDataSource(
            registry.resolveService(ServiceKey("universal_request.pb", DataStore::class))
        )
    }
}
