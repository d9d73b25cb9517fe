/*
 * Wraps the developer consent data source in an Android repository and resolves that source from
 * the registry whenever the provider is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository

internal class DeveloperConsentRepositoryProvider(private val registry: ServicesRegistry): () -> DeveloperConsentRepository {
    override fun invoke(): DeveloperConsentRepository {
        // The data source is looked up under the empty name, which is the default key this package
        // uses.
        return AndroidDeveloperConsentRepository(
            registry.resolveService(ServiceKey("", DeveloperConsentDataSource::class)),
        )
    }
}
