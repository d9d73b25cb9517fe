/*
 * Supplies the DataStore migration that fills the byte-string store with OpenGL renderer info. It
 * passes in the GetOpenGLRendererInfo use case taken from the registry.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataMigration
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass

internal class FetchGLInfoDataMigrationProvider(
    private val registry: ServicesRegistry
) : () -> DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
    override fun invoke(): DataMigration<ByteStringStoreOuterClass.ByteStringStore> {
        // A new migration object is built on every invoke, wrapping whichever renderer-info helper
        // the registry returns at that moment.
        return FetchGLInfoDataMigration(registry.resolveService(ServiceKey("", GetOpenGLRendererInfo::class)))
    }
}
