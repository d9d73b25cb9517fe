/*
 * Builds the privacy device info data source, which depends only on the Android Context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

internal class PrivacyDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> PrivacyDeviceInfoDataSource {
    override fun invoke(): PrivacyDeviceInfoDataSource {
        // Context is resolved under the empty name, so the registry must already hold the
        // application context when this provider is invoked.
        return AndroidPrivacyDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class))
        )
    }
}
