/*
 * Singleton factory that returns a new ConfigurationReader on each call and needs nothing from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.configuration.ConfigurationReader

object ServiceProviderInitializeLambda159 : Function0<ConfigurationReader> {
    override operator fun invoke() =
        ConfigurationReader()
}
