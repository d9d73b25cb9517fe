/*
 * Builds a new AndroidAdRepository each time it is invoked, without taking any dependencies from
 * the services registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.AndroidAdRepository

internal class AdRepositoryProvider(): () -> AdRepository {
    override fun invoke(): AdRepository {
        return AndroidAdRepository()
    }
}
