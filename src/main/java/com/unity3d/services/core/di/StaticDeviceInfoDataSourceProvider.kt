/*
 * Assembles the static device info data source from the Android context, a byte-string store, the
 * analytics data source and the store data source, all taken from the registry.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

internal class StaticDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> StaticDeviceInfoDataSource {
    override fun invoke(): StaticDeviceInfoDataSource {
        // Only the ByteStringDataSource uses a non-empty name, "glinfo.pb". It selects that
        // particular store among several registered byte-string data sources, and the argument
        // order must match the constructor.
        return AndroidStaticDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("glinfo.pb", ByteStringDataSource::class)),
            registry.resolveService(ServiceKey("", AnalyticsDataSource::class)),
            registry.resolveService(ServiceKey("", StoreDataSource::class)),
        )
    }
}
