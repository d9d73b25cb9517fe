/*
 * Creates the campaign repository. Its only dependency is the shared-data timestamps helper, which
 * it resolves from the registry under an empty name each time it is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class CampaignRepositoryProvider(private val registry: ServicesRegistry) : () -> CampaignRepository {
    override fun invoke(): CampaignRepository {
        return AndroidCampaignRepository(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class))
        )
    }
}
