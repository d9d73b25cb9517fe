/*
 * Creates the mediation data source over a JSON storage taken from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidMediationDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.services.core.misc.JsonStorage

internal class MediationDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> MediationDataSource {
    override fun invoke(): MediationDataSource {
        // The JsonStorage is requested under the name "PUBLIC", not the empty default, so only the
        // storage registered with that name satisfies the lookup.
        return AndroidMediationDataSource(
            registry.resolveService(ServiceKey("PUBLIC", JsonStorage::class)),
        )
    }
}
