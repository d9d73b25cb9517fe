/*
 * Builds the device info repository from three device data sources (static, dynamic and privacy)
 * plus the session repository. All four are resolved from the registry under empty names each time
 * it is invoked.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

internal class DeviceInfoRepositoryProvider(private val registry: ServicesRegistry): () -> DeviceInfoRepository {
    override fun invoke(): DeviceInfoRepository {
        // The order of the arguments must match AndroidDeviceInfoRepository's constructor. Because
        // SessionRepository is resolved here, building device info requires the session repository
        // to be resolvable first.
        return AndroidDeviceInfoRepository(
            registry.resolveService(ServiceKey("", StaticDeviceInfoDataSource::class)),
            registry.resolveService(ServiceKey("", DynamicDeviceInfoDataSource::class)),
            registry.resolveService(ServiceKey("", PrivacyDeviceInfoDataSource::class)),
            registry.resolveService(ServiceKey("", SessionRepository::class)),
        )
    }
}
