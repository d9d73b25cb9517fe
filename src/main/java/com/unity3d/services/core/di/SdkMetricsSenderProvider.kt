/*
 * Exposes the module's metrics sender through the provider interface by delegating each call to
 * UnityAdsModule.sdkMetrics().
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class SdkMetricsSenderProvider(private val module: UnityAdsModule) : () -> SDKMetricsSender {
    override fun invoke(): SDKMetricsSender {
        return module.sdkMetrics()
    }
}
