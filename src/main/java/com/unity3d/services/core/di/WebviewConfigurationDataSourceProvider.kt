/*
 * Wraps the DataStore registered under the name "webview_config.pb" in a
 * WebviewConfigurationDataSource.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

internal class WebviewConfigurationDataSourceProvider(private val registry: ServicesRegistry) : () -> WebviewConfigurationDataSource {
    override fun invoke(): WebviewConfigurationDataSource {
        // As with other DataStore lookups, only the name separates this store from the others, so
        // it must match the name used when the store was registered.
        return WebviewConfigurationDataSource(
            registry.resolveService(ServiceKey("webview_config.pb", DataStore::class))
        )
    }
}
